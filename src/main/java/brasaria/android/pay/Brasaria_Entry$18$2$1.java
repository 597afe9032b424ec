package brasaria.android.pay;

import brasaria.android.account.prompt.Brasaria_Prompt_Entry;
import brasaria.android.analytics.Brasaria_Analytics_Channels_Manage;

class Brasaria_Entry$18$2$1 implements Brasaria_Prompt_Entry.Prompt_Open_callback {
    final Brasaria_Entry$18$2 this$2;
    
    Brasaria_Entry$18$2$1(final Brasaria_Entry$18$2 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void OpenFail(final int n) {
        if (Brasaria_Statics.mSpreadsCallBack != null) {
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "2");
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "2");
        }
    }
    
    @Override
    public void OpenSuccess(final int n) {
        // Success starts channels and sets consent, but never calls access$1000, and it always
        // reports status 0 whatever n is.
        Brasaria_Entry.access$1100(this.this$2.this$1.this$0);
        this.this$2.this$1.this$0.initThirdChannel();
        Brasaria_Analytics_Channels_Manage.getInstance().Channel_Spreads("firebase_SetConsent", "1");
        if (Brasaria_Statics.mSpreadsCallBack != null) {
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "0");
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "0");
        }
    }
}
