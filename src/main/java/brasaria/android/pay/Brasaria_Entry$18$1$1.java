package brasaria.android.pay;

import brasaria.android.account.prompt.Brasaria_Prompt_Entry;
import brasaria.android.analytics.Brasaria_Analytics_Channels_Manage;

class Brasaria_Entry$18$1$1 implements Brasaria_Prompt_Entry.Prompt_Open_callback {
    final Brasaria_Entry$18$1 this$2;
    
    Brasaria_Entry$18$1$1(final Brasaria_Entry$18$1 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void OpenFail(final int n) {
        // A failed open still calls access$1000 with the flag, but skips access$1100,
        // initThirdChannel and the consent call. Status 2 is reported.
        Brasaria_Entry.access$1000(this.this$2.this$1.this$0, this.this$2.val$flag);
        if (Brasaria_Statics.mSpreadsCallBack != null) {
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "2");
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "2");
        }
    }
    
    @Override
    public void OpenSuccess(final int n) {
        // On success the steps match the no-URL path: access$1100, then initThirdChannel, then
        // access$1000 with the flag, then consent is set to 1.
        Brasaria_Entry.access$1100(this.this$2.this$1.this$0);
        this.this$2.this$1.this$0.initThirdChannel();
        Brasaria_Entry.access$1000(this.this$2.this$1.this$0, this.this$2.val$flag);
        Brasaria_Analytics_Channels_Manage.getInstance().Channel_Spreads("firebase_SetConsent", "1");
        // n of 0 reports status 0; any other value reports status 3.
        if (n == 0) {
            if (Brasaria_Statics.mSpreadsCallBack != null) {
                Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "0");
                Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "0");
            }
        }
        else if (Brasaria_Statics.mSpreadsCallBack != null) {
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "3");
            Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "3");
        }
    }
}
