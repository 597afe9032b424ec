package brasaria.android.pay;

class Brasaria_Entry$11$2 implements Runnable {
    final Brasaria_Entry$11 this$1;
    
    Brasaria_Entry$11$2(final Brasaria_Entry$11 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Pays straight away with the captured order fields; this is the same call the bind
        // callback posts after a result of 3.
        Brasaria_Entry.access$700(this.this$1.this$0, this.this$1.val$propId, this.this$1.val$chargeCash, this.this$1.val$currencyType, this.this$1.val$propName, this.this$1.val$propCount, this.this$1.val$propDes, this.this$1.val$Gameurl, null, null, this.this$1.val$ExtendParams, this.this$1.val$purchaseInfo, this.this$1.val$callBack);
    }
}
