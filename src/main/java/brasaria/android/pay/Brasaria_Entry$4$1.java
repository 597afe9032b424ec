package brasaria.android.pay;

import brasaria.tools.android.logs.Logs;

class Brasaria_Entry$4$1 implements Runnable {
    final Brasaria_Entry$4 this$1;
    
    Brasaria_Entry$4$1(final Brasaria_Entry$4 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // netInitData is dereferenced without a check, so it must already be set. The timer is
        // cancelled on both paths.
        if (!Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().netInitData.getUser_url())) {
            Brasaria_Init_Data.getInstance().cancelTimer5S();
        }
        else {
            Brasaria_Init_Data.getInstance().cancelTimer5S();
            // With no user URL, cached init data is parsed if there is any; otherwise access$200
            // runs.
            final String getInitDataInfo = Brasaria_Init_Data.getInstance().GetInitDataInfo();
            Logs.i("info", "Brasaria_Login initDataInfo =" + getInitDataInfo);
            if (!Brasaria_Statics.IsNull(getInitDataInfo)) {
                if (Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().netInitData.getUser_url())) {
                    Brasaria_Entry_Model.getInstance().parseNetInitData(getInitDataInfo);
                }
            }
            else {
                Brasaria_Entry.access$200(this.this$1.this$0);
            }
        }
        Logs.i("info", "Brasaria_Login finishedTime5S");
        // Runs on every path, after the timer has been cancelled.
        this.this$1.this$0.setSensitivePhoneInfo();
    }
}
