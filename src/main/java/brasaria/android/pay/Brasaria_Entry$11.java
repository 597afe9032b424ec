package brasaria.android.pay;

import brasaria.android.callback.Brasaria_PaymentCallBack;

/**
 * Holds one purchase request so it can run later. Every field is final and is set once in the
 * constructor, in the order the caller passes them.
 */
class Brasaria_Entry$11 implements Runnable {
    final String val$ExtendParams;
    final String val$Gameurl;
    final String val$chargeCash;
    final Brasaria_PaymentCallBack val$callBack;
    final String val$currencyType;
    final Brasaria_Entry this$0;
    final String val$propCount;
    final String val$propDes;
    final String val$propId;
    final String val$propName;
    final String val$purchaseInfo;
    
    Brasaria_Entry$11(final Brasaria_Entry this$0, final String val$propId, final String val$chargeCash, final String val$currencyType, final String val$propName, final String val$propCount, final String val$propDes, final String val$Gameurl, final String val$ExtendParams, final String val$purchaseInfo, final Brasaria_PaymentCallBack val$callBack) {
        this.this$0 = this$0;
        this.val$propId = val$propId;
        this.val$chargeCash = val$chargeCash;
        this.val$currencyType = val$currencyType;
        this.val$propName = val$propName;
        this.val$propCount = val$propCount;
        this.val$propDes = val$propDes;
        this.val$Gameurl = val$Gameurl;
        this.val$ExtendParams = val$ExtendParams;
        this.val$purchaseInfo = val$purchaseInfo;
        this.val$callBack = val$callBack;
    }
    
    @Override
    public void run() {
        // Hands over every captured value unchanged, except that the eighth and ninth arguments
        // are always null.
        this.this$0.Brasaria_Pay_FormSdk(this.val$propId, this.val$chargeCash, this.val$currencyType, this.val$propName, this.val$propCount, this.val$propDes, this.val$Gameurl, null, null, this.val$ExtendParams, this.val$purchaseInfo, this.val$callBack);
    }
}
