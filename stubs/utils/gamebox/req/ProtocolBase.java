// Stand-in for the game-box plug-in (outside code, served by no registry here): its request to the
// game-box server is only logged.
package utils.gamebox.req;

import android.content.Context;
import android.util.Log;

public class ProtocolBase {

    public static void postRequest(Context context) {
        Log.i("GameBox", "request posted for " + context.getPackageName());
    }
}
