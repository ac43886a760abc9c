// Stand-in for Meiqia's MQImage (com.meiqia.meiqiasdk.imageloader), which no registry serves.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    private static MQImageLoader sImageLoader;

    public static void setImageLoader(MQImageLoader loader) {
        sImageLoader = loader;
    }
}
