/*
 * Pairs a required banner URL with an optional link URL; both can be reassigned.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class TurtorBannerBean(var bannerUrl: String, var linkUrl: String?):Serializable
