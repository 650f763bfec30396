// Stand-in for a phone's app storage: a Robolectric shadow of ContextImpl whose getExternalFilesDir gives the
// app's folder under the external storage as Android lays it out (<external storage>/Android/data/<package>/files),
// where Robolectric's own leaves out "files". Everything else is Robolectric's ShadowContextImpl.
package esim.me.stubs;

import android.os.Environment;
import java.io.File;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowPhoneContextImpl extends ShadowContextImpl {
    @Implementation
    @Override
    protected File getExternalFilesDir(String type) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files");
        if (type != null) dir = new File(dir, type);
        // Whether mkdirs succeeds is ignored and the folder is given anyway; Android gives null
        // for a folder it cannot create.
        dir.mkdirs();
        return dir;
    }
}
