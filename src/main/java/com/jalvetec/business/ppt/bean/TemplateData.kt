/*
 * Holds a template's settings together with its pages and elements, each stored in a map keyed by
 * String.
 */
package com.jalvetec.business.ppt.bean

import java.util.concurrent.ConcurrentHashMap

/**
 * Callers must pass overview, pages and elements because none has a default; pages may be null,
 * and elements is a ConcurrentHashMap.
 */
data class TemplateData(
    var refId: String? = null,
    var name: String? = null,
    var version: String? = null,
    val aspectRatio: String? = null,
    val pageRatio: PageRatio? = null,
    val pathMode: Int = 0,
    var productionPlatform: Int? = null,
    var updatePlatform: Int = 1,
    val background: Background? = null,
    val colorScheme: ColorScheme? = null,
    val textScheme: TextScheme? = null,
    val topicShapeElement: TopicShapeElement? = null,
    val layoutScheme: Int? = 0,
    val overview: Overview,
    var pages: HashMap<String, PagesData>?,
    var elements: ConcurrentHashMap<String, ElementsData>,
)
