package brasaria.android.pay;

import brasaria.android.account.TW.Brasaria_Account_TW_BingDialog;

class Brasaria_Entry$11$1 implements Brasaria_Account_TW_BingDialog.Binding_callback {
    final Brasaria_Entry$11 this$1;
    
    Brasaria_Entry$11$1(final Brasaria_Entry$11 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void callback(final int n) {
        // Only result 3 resumes the payment. The pay call goes through runOnUiThread, and the bind
        // listener is told of success right after, so it may hear success before the pay call has
        // run.
        if (n == 3) {
            Brasaria_Entry_Model.mActivity.runOnUiThread(new Brasaria_Entry$11$1$1(this));
            if (Brasaria_Statics.mAccountBindListener != null) {
                Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindSuccess(Brasaria_Entry_Model.getInstance().userInfo.getUserToken(), Brasaria_Entry_Model.getInstance().userInfo.toString());
            }
        }
        else {
            if (n == 1) {
                if (Brasaria_Statics.mAccountBindListener != null) {
                    Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindCancel();
                }
            }
            else if (Brasaria_Statics.mAccountBindListener != null) {
                Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindFail(0);
            }
            // Every result other than 3, cancel (1) included, also fails the payment with code
            // 103. mChargingResult is used without a null check, so it must be set.
            Brasaria_Statics.mChargingResult.Brasaria_PaymentFail(103, "", "", this.this$1.val$propId);
        }
    }
}
