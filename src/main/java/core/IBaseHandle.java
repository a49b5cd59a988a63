/*
 * Callbacks CommonHandle sends each registered handle: setup, then activity creation.
 */
package core;

import android.app.Activity;

public interface IBaseHandle {
    void initialize();
    void onActivityCreated(Activity activity);
}
