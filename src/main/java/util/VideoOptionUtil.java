package util;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {
    /**
     * The video player options for the mediation SDK's template ads: muted, app volume 0.
     */
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).setAdmobAppVolume(0f).build();
    }
}
