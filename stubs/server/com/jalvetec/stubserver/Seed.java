package com.jalvetec.stubserver;

import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The catalogue the server starts with, in the shapes of the app's models: banners, template
 * categories, templates (each with its JSON document, cover and art), image-library items,
 * icons and shapes, tutorials, VIP plans and levels. Its art is written under res/seed/ as
 * tiny solid PNGs and plain SVGs. Links the app opens as full URLs hold "{host}", which the
 * server fills with its own address.
 */
final class Seed {

    static final String DATE = "2024-01-01 10:00:00";

    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> templateCategories = new ArrayList<>();
    final List<Map<String, Object>> templates = new ArrayList<>();
    /** Template id to its JSON document. */
    final Map<String, String> documents = new LinkedHashMap<>();
    /** Image-library, background, icon and shape items; "type" is the common/material type. */
    final List<Map<String, Object>> materials = new ArrayList<>();
    final List<Map<String, Object>> tutorialCategories = new ArrayList<>();
    final List<Map<String, Object>> tutorials = new ArrayList<>();
    final List<Map<String, Object>> plans = new ArrayList<>();

    private final Path res;
    private final Gson gson = new Gson();

    Seed(Path res) {
        this.res = res;
        banners.add(m("id", 1, "createTime", 1704074400000L, "category", null, "isLogging", 0, "isMe", null,
                "popup", 0, "bgSize", 0, "weight", 2, "state", 1, "platform", 16, "version", 1, "title", "开通会员",
                "bannerUrl", png("seed/banner/vip.png", 0xE8B04B), "thumbnailBannerUrl", null, "linkUrl", null,
                "bgColor", "#E8B04B", "startTime", 0, "endTime", 0, "showTime", 3, "type", 1));
        banners.add(m("id", 2, "createTime", 1704074400000L, "category", null, "isLogging", 0, "isMe", null,
                "popup", 0, "bgSize", 0, "weight", 1, "state", 1, "platform", 16, "version", 1, "title", "新手指南",
                "bannerUrl", png("seed/banner/guide.png", 0x3D7EFF), "thumbnailBannerUrl", null,
                "linkUrl", "{host}res/" + text("seed/page/guide.html", "<html><body><h1>新手指南</h1><p>三步做出你的第一份演示。</p></body></html>"),
                "bgColor", "#3D7EFF", "startTime", 0, "endTime", 0, "showTime", 3, "type", 1));

        templateCategories.add(m("id", 11, "name", "工作汇报", "pid", null, "power", 1, "ENname", "report",
                "iconUrl", png("seed/category/report.png", 0x2E9E6B), "isShowMore", 1, "hotSearch", "汇报", "type", 8));
        templateCategories.add(m("id", 12, "name", "教育培训", "pid", null, "power", 1, "ENname", "education",
                "iconUrl", png("seed/category/education.png", 0xC84B4B), "isShowMore", 1, "hotSearch", "课件", "type", 8));
        template("t1001", "季度工作汇报", 11, 0, 0x2E9E6B);
        template("t1002", "年终总结", 11, 1, 0x7A4BC8);
        template("t1003", "语文公开课", 12, 0, 0xC84B4B);
        // payType 4: a personal VIP's template (VipTools lets personal VIP open all but 1, 3 and 6)
        template("t1004", "英语单词课", 12, 4, 0xE8B04B);

        material("m4001", 4, "山间日出", png("seed/image/sunrise.png", 0xF2994A), "png", null);
        material("m4002", 4, "城市夜景", png("seed/image/city.png", 0x2D3561), "png", null);
        material("m4003", 4, "绿色森林", png("seed/image/forest.png", 0x27AE60), "png", null);
        material("m5601", 56, "浅蓝背景", png("seed/background/blue.png", 0xD6E6FF), "png",
                colors("#D6E6FF", "#3D7EFF", "#7FA8FF", "#333333", "#3D7EFF"));
        material("m5602", 56, "暖黄背景", png("seed/background/yellow.png", 0xFFF1C7), "png",
                colors("#FFF1C7", "#E8B04B", "#F5CF7A", "#333333", "#E8B04B"));
        material("m5901", 59, "星星", svg("seed/icon/star.svg", "<polygon points=\"50,5 61,38 95,38 67,59 78,92 50,72 22,92 33,59 5,38 39,38\" fill=\"#F2C94C\"/>"), "svg", null);
        material("m5902", 59, "对勾", svg("seed/icon/check.svg", "<path d=\"M11 56 L19 48 L40 68 L80 21 L90 29 L40 86 Z\" fill=\"#27AE60\"/>"), "svg", null);
        material("m5903", 59, "爱心", svg("seed/icon/heart.svg", "<path d=\"M50 88 L12 50 A20 20 0 0 1 50 20 A20 20 0 0 1 88 50 Z\" fill=\"#EB5757\"/>"), "svg", null);
        material("m1501", 15, "圆形", svg("seed/shape/circle.svg", "<circle cx=\"50\" cy=\"50\" r=\"45\" fill=\"#3D7EFF\"/>"), "svg", null);
        material("m1502", 15, "矩形", svg("seed/shape/rect.svg", "<rect x=\"5\" y=\"20\" width=\"90\" height=\"60\" fill=\"#2E9E6B\"/>"), "svg", null);
        material("m6001", 60, "箭头", svg("seed/shape/arrow.svg", "<path d=\"M5 46 L65 46 L65 30 L90 50 L65 70 L65 54 L5 54 Z\" fill=\"#333333\"/>"), "svg", null);

        tutorialCategories.add(m("id", "21", "name", "视频教程", "originalType", "1", "type", 1005));
        tutorialCategories.add(m("id", "22", "name", "图文教程", "originalType", "2", "type", 1005));
        tutorial("v2101", "21", "五分钟上手", file("seed/tutorial/start.mp4", "stand-in video: 五分钟上手".getBytes(StandardCharsets.UTF_8)),
                png("seed/tutorial/start.png", 0x3D7EFF), 1);
        tutorial("v2102", "21", "添加图片和图标", file("seed/tutorial/media.mp4", "stand-in video: 添加图片和图标".getBytes(StandardCharsets.UTF_8)),
                png("seed/tutorial/media.png", 0x2E9E6B), 2);
        tutorial("a2201", "22", "如何导出PDF", "{host}res/" + text("seed/tutorial/pdf.html", "<html><body><h1>如何导出PDF</h1><p>在文档详情页点击导出，选择PDF。</p></body></html>"),
                png("seed/tutorial/pdf.png", 0xC84B4B), 1);
        tutorial("a2202", "22", "云文档同步", "{host}res/" + text("seed/tutorial/cloud.html", "<html><body><h1>云文档同步</h1><p>登录后在文档详情页点击同步到云端。</p></body></html>"),
                png("seed/tutorial/cloud.png", 0x7A4BC8), 2);

        plans.add(m("isCheck", false, "cloudDocSize", 9999, "firstAutomaticContractPrice", "15.00", "id", "vip_month",
                "infiniteCanvas", 1, "levelName", "个人VIP", "levelName1", "月度会员", "levelType", 0, "month", 1,
                "mp4duration", 9999, "originalPrice", "30.00", "pdfPages", 9999, "pptSize", 9999, "price", "19.00",
                "validDays", 31, "newUserPrice", 9.9, "newUserTime", 0));
        plans.add(m("isCheck", false, "cloudDocSize", 9999, "firstAutomaticContractPrice", "148.00", "id", "vip_year",
                "infiniteCanvas", 1, "levelName", "个人VIP", "levelName1", "年度会员", "levelType", 0, "month", 12,
                "mp4duration", 9999, "originalPrice", "360.00", "pdfPages", 9999, "pptSize", 9999, "price", "168.00",
                "validDays", 366, "newUserPrice", 98.0, "newUserTime", 0));
        file("seed/app/present-update.apk", "stand-in installer".getBytes(StandardCharsets.UTF_8));
    }

    /** A template: its list entry (HomeTemplateBean) and its document (TemplateData) with cover and art. */
    private void template(String id, String title, int category, int payType, int color) {
        String dir = "seed/template/" + id + "/";
        String cover = png(dir + "cover.png", color);
        String picture = png(dir + "picture.png", color ^ 0x555555);
        String topic = svg(dir + "topic.svg", "<circle cx=\"50\" cy=\"50\" r=\"48\" fill=\"#" + String.format("%06X", color) + "\"/>");
        String style = gson.toJson(m("fontColor", "#333333", "fontSize", 96, "textHorizontalAlign", 1, "textVerticalAlign", 1));
        String subStyle = gson.toJson(m("fontColor", "#666666", "fontSize", 48, "textHorizontalAlign", 1, "textVerticalAlign", 1));

        Map<String, Object> elements = new LinkedHashMap<>();
        elements.put("e_title", element("e_title", "2", "4", title, style, null, 960, 260, 1200, 160, 1));
        elements.put("e_picture", element("e_picture", "1", "2", picture, null, null, 560, 700, 640, 360, 2));
        String topicStyle = gson.toJson(m("fontColor", "#333333", "fillOpacity", "1"));
        elements.put("e_topic", element("e_topic", "0", "6", topic, topicStyle, "p_1", 1400, 700, 300, 300, 3));
        elements.put("e_sub", element("e_sub", "2", "4", "第一部分", subStyle, null, 960, 540, 800, 100, 1));
        Map<String, Object> pages = new LinkedHashMap<>();
        pages.put("p_root", page("p_root", null, title, 0, 0, 0, 1f, List.of("p_1"), List.of("e_title", "e_picture", "e_topic")));
        pages.put("p_1", page("p_1", "p_root", "第一部分", 1, 1400, 700, 0.15f, List.of(), List.of("e_sub")));
        Map<String, Object> doc = m("refId", id, "name", title, "version", "2.0", "aspectRatio", "16:9",
                "pageRatio", m("height", 9, "width", 16), "pathMode", 0, "productionPlatform", 1, "updatePlatform", 1,
                "background", m("sid", null, "backgroundType", "color", "backgroundColor", "#FFFFFF", "url", null, "alpha", 1),
                "colorScheme", m("sid", null, "background", "#FFFFFF", "topic", "#" + String.format("%06X", color),
                        "subtopic", "#7FA8FF", "topicBorder", "#333333", "text", "#333333"),
                "textScheme", m("body", m("fontUrl", null)),
                "topicShapeElement", m("sid", "shape_circle", "fileType", "0", "elementType", "6", "data", topic),
                "layoutScheme", 0, "overview", m("id", "p_root"), "pages", pages, "elements", elements);
        String json = gson.toJson(doc);
        documents.put(id, json);
        templates.add(m("maxPathSteps", 2, "id", id, "templateType", 1, "title", title, "updateTime", DATE,
                "userId", "0", "thumbnailUrl", cover, "currency", 0, "price", payType == 0 ? "0" : "9.90",
                "direction", 0, "timesOfGreat", 0, "timesOfFavorite", 0, "timesOfBrowse", 0, "payType", payType,
                "timesOFUse", 0, "timesOfSold", 0, "checkId", "", "isPrivate", 0, "videoUrl", null, "createTime", DATE,
                "userInfo", m("sex", 0, "headImgUrl", "", "nickname", "官方模板", "sign", null, "company", null),
                "templateTag", null, "templateStyle", null, "f", text(dir + "template.json", json), "pages", "2",
                "category", category));
    }

    private static Map<String, Object> element(String id, String fileType, String elementType, String data, String style,
                                               String enterPage, float x, float y, float w, float h, int z) {
        return m("sid", null, "refId", id, "fileType", fileType, "elementType", elementType, "title", "",
                "enterPage", enterPage, "transform", m("x", x, "y", y, "rotate", 0, "scale", 1),
                "bounds", m("height", h, "width", w), "zIndex", z, "data", data, "style", style, "imgUrl", null, "link", null);
    }

    private static Map<String, Object> page(String id, String parent, String title, int type, float x, float y, float scale,
                                            List<String> children, List<String> elements) {
        return m("id", id, "parent", parent, "thumbnailUrl", null, "title", title, "pageType", type,
                "transform", m("x", x, "y", y, "rotate", 0, "scale", scale), "bounds", m("height", 1080, "width", 1920),
                "children", children, "elements", elements, "zIndex", 0, "elementAnimations", List.of());
    }

    private void material(String id, int type, String title, String url, String fileType, Map<String, Object> colorInfo) {
        materials.add(m("id", id, "url", url, "source", "官方提供", "direction", 0, "userId", "0", "thumbnailUrl", url,
                "title", title, "createTime", DATE, "payType", 0, "fileType", fileType,
                "bgCategory", colorInfo == null ? null : m("categoryId", 1, "category", m("id", 1, "styleId", 1)),
                "colorInfo", colorInfo == null ? null : gson.toJson(colorInfo), "colorInfoData", colorInfo,
                "isCheck", false, "type", type));
    }

    private static Map<String, Object> colors(String bg, String border, String subTheme, String text, String theme) {
        return m("bgColor", bg, "borderColor", border, "subThemeColor", subTheme, "textColor", text, "themeColor", theme);
    }

    private void tutorial(String id, String category, String name, String url, String cover, int sort) {
        String categoryName = "21".equals(category) ? "视频教程" : "图文教程";
        tutorials.add(m("id", id, "name", name, "description", name,
                "lessonCategory", m("category", m("id", Integer.parseInt(category), "name", categoryName, "pid", null),
                        "categoryId", Integer.parseInt(category)),
                "screen", cover, "sort", sort, "videoUrl", url, "direction", 0,
                "extra", "{\"imageWidth\":1280,\"imageHeight\":720}", "category", category));
    }

    /** Builds a map from alternating keys and values, keeping their order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private String svg(String path, String body) {
        return text(path, "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\" width=\"100\" height=\"100\">"
                + body + "</svg>");
    }

    private String text(String path, String content) {
        return file(path, content.getBytes(StandardCharsets.UTF_8));
    }

    private String png(String path, int rgb) {
        return file(path, png(16, 9, rgb));
    }

    String file(String path, byte[] bytes) {
        try {
            Path target = res.resolve(path);
            Files.createDirectories(target.getParent());
            Files.write(target, bytes);
            return path;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A solid-colour RGB PNG of w x h pixels. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
