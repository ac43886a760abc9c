// Stand-in for Meiqia's MQImageLoader (com.meiqia.meiqiasdk.imageloader), which no registry serves:
// the image loader the chat screen would use.
package com.meiqia.meiqiasdk.imageloader;

public abstract class MQImageLoader {
}
