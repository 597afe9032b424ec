package brasaria.android.pay;

import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.logo.Brasaria_LogoScreen_Activity;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.android.view.Brasaria_Exit;

class Brasaria_Entry$18 implements Runnable {
    final Brasaria_Entry this$0;
    final boolean val$usetip;
    
    Brasaria_Entry$18(final Brasaria_Entry this$0, final boolean val$usetip) {
        this.this$0 = this$0;
        this.val$usetip = val$usetip;
    }
    
    @Override
    public void run() {
        // Closes the logo screen and saves custom logs before any exit path runs.
        Brasaria_LogoScreen_Activity.closeLogoActivity();
        Brasaria_Statistics_Entry.getInstance().saveCustomLogToDb();
        // When the channel's Exit() returns false, the SDK handles the exit itself: a dialog if
        // usetip is set, otherwise the game's exit callback, which must not be null.
        if (!Brasaria_Channels_Manage.getInstance().Exit()) {
            if (this.val$usetip) {
                new Brasaria_Exit(Brasaria_Entry_Model.mActivity, 0).show();
            }
            else {
                Brasaria_Statics.mCallBackListener.Brasaria_ExitGame();
            }
        }
    }
}
