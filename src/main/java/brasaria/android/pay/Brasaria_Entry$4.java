package brasaria.android.pay;

import java.util.TimerTask;

/**
 * The login's 5-second wait: when it ends, Brasaria_Entry$4$1 runs on the UI thread.
 */
class Brasaria_Entry$4 extends TimerTask {
    final Brasaria_Entry this$0;

    Brasaria_Entry$4(final Brasaria_Entry this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Brasaria_Entry_Model.mActivity.runOnUiThread(new Brasaria_Entry$4$1(this));
    }
}
