// Stand-in for Meiqia's MQGlideImageLoader4 (com.meiqia.meiqiasdk.imageloader), which no registry
// serves.
package com.meiqia.meiqiasdk.imageloader;

public class MQGlideImageLoader4 extends MQImageLoader {
}
