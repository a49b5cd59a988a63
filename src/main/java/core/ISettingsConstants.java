package core;

import com.paypal.android.telcel.utils.Endpoint;
import com.paypal.android.telcel.utils.Environment;

/**
 * The endpoints CommonHandle chooses between: live, or stage for a debug build with the stage
 * switch on.
 */
public interface ISettingsConstants {

    Endpoint END_POINT_LIVE = new Endpoint(Environment.LIVE);

    Endpoint END_POINT_STAGE = new Endpoint(Environment.STAGE);
}
