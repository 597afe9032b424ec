package brasaria.android.pay;

import brasaria.android.account.prompt.Brasaria_Prompt_Entry;
import brasaria.tools.android.logs.Logs;

class Brasaria_Entry$18$2 implements Runnable {
    final Brasaria_Entry$18 this$1;
    
    Brasaria_Entry$18$2(final Brasaria_Entry$18 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Uses the configured protocolUrl because no network init data is available. It passes "1"
        // where the init-success path passes "0".
        final String value = Brasaria_Statics.get_cfg_value("protocolUrl");
        Logs.i("info", "init fail url = " + value);
        Brasaria_Prompt_Entry.getInstance().openPrivacyProtocol(value, "1", new Brasaria_Entry$18$2$1(this));
    }
}
