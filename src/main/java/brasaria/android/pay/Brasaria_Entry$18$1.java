package brasaria.android.pay;

import brasaria.android.account.prompt.Brasaria_Prompt_Entry;
import brasaria.android.analytics.Brasaria_Analytics_Channels_Manage;
import brasaria.tools.android.logs.Logs;

class Brasaria_Entry$18$1 implements Runnable {
    final int val$flag;
    final Brasaria_Entry$18 this$1;
    
    Brasaria_Entry$18$1(final Brasaria_Entry$18 this$1, final int val$flag) {
        this.this$1 = this$1;
        this.val$flag = val$flag;
    }
    
    @Override
    public void run() {
        // A non-blank protocol URL from the network init data means the privacy prompt must be
        // accepted before third-party channels start. The prompt callback finishes the work.
        if (Brasaria_Entry_Model.getInstance().netInitData != null && !Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().netInitData.getProtocolUrl())) {
            final String protocolUrl = Brasaria_Entry_Model.getInstance().netInitData.getProtocolUrl();
            Logs.i("info", "init success url = " + protocolUrl);
            Brasaria_Prompt_Entry.getInstance().openPrivacyProtocol(protocolUrl, "0", new Brasaria_Entry$18$1$1(this));
        }
        else {
            // With no URL, channels start at once, and status 1 reports that no prompt was shown.
            Brasaria_Entry.access$1100(this.this$1.this$0);
            this.this$1.this$0.initThirdChannel();
            Brasaria_Entry.access$1000(this.this$1.this$0, this.val$flag);
            Brasaria_Analytics_Channels_Manage.getInstance().Channel_Spreads("firebase_SetConsent", "1");
            if (Brasaria_Statics.mSpreadsCallBack != null) {
                Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "1");
                Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "1");
            }
        }
    }
}
