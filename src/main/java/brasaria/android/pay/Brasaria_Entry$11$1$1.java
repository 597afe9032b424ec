package brasaria.android.pay;

class Brasaria_Entry$11$1$1 implements Runnable {
    final Brasaria_Entry$11$1 this$2;
    
    Brasaria_Entry$11$1$1(final Brasaria_Entry$11$1 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void run() {
        // Runs the same pay call as Brasaria_Entry$11$2 once binding returns 3, with null for the
        // eighth and ninth arguments.
        Brasaria_Entry.access$700(this.this$2.this$1.this$0, this.this$2.this$1.val$propId, this.this$2.this$1.val$chargeCash, this.this$2.this$1.val$currencyType, this.this$2.this$1.val$propName, this.this$2.this$1.val$propCount, this.this$2.this$1.val$propDes, this.this$2.this$1.val$Gameurl, null, null, this.this$2.this$1.val$ExtendParams, this.this$2.this$1.val$purchaseInfo, this.this$2.this$1.val$callBack);
    }
}
