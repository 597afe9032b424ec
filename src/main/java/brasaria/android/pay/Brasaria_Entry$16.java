package brasaria.android.pay;

/**
 * Holds the entry for the account-binding callback Brasaria_Entry$16$1.
 */
class Brasaria_Entry$16 {
    final Brasaria_Entry this$0;

    Brasaria_Entry$16(final Brasaria_Entry this$0) {
        this.this$0 = this$0;
    }
}
