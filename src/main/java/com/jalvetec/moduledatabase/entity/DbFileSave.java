/*
 * Holds one cached-file record: an id, a template id, a file type, a file path and a last-modified
 * value. Every field is read and written through plain getters and setters. The last-modified
 * value is kept as text rather than as a number.
 */
package com.jalvetec.moduledatabase.entity;

/**
 * 缓存文件记录的实体类（表 DB_FILE_SAVE）
 */
public class DbFileSave {

    /**
     * 主键ID
     */
    private Long id;
    /**
     * 模板id
     */
    private String templateId;
    /**
     * 文件类型
     */
    private String type;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 文件最后修改时间
     */
    private String lastModified;

    /**
     * Sets all five fields in the order they are declared; no argument is checked, so any may be
     * null.
     */
    public DbFileSave(Long id, String templateId, String type, String filePath, String lastModified) {
        this.id = id;
        this.templateId = templateId;
        this.type = type;
        this.filePath = filePath;
        this.lastModified = lastModified;
    }

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public DbFileSave() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
