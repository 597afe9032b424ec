package brasaria.android.pay;

import brasaria.android.account.TW.Brasaria_Account_TW_Account;
import brasaria.android.account.TW.Brasaria_Account_TW_BingDialog;

class Brasaria_Entry$16$1 implements Brasaria_Account_TW_BingDialog.Binding_callback {
    final Brasaria_Entry$16 this$1;
    
    Brasaria_Entry$16$1(final Brasaria_Entry$16 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void callback(final int n) {
        // Result 3 opens the user center before telling the bind listener of success. Any other
        // result, cancel included, is reported as failure with code 0.
        if (3 == n) {
            Brasaria_Account_TW_Account.UserCenter();
            if (Brasaria_Statics.mAccountBindListener != null) {
                Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindSuccess(Brasaria_Entry_Model.getInstance().userInfo.getUserToken(), Brasaria_Entry_Model.getInstance().userInfo.toString());
            }
        }
        else if (Brasaria_Statics.mAccountBindListener != null) {
            Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindFail(0);
        }
    }
}
