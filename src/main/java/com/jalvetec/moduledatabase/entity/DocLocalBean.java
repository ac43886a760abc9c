/*
 * Carries one locally stored document as a serializable bean, with a boxed Long id and string
 * fields for template, thumbnail, time, title, device, user, data, page count, document id and
 * access code. The plain getters and setters and the DocInter accessors read and write the same
 * fields, so a change made through either path is seen by the other.
 */
package com.jalvetec.moduledatabase.entity;

import java.io.Serializable;

/**
 * 本地文档的实体类
 */
public class DocLocalBean implements DocInter,Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class stays
     * compatible, instead of relying on a computed default.
     */
    private static final long serialVersionUID = -842403757744079489L;
    /**
     * 主键ID
     */
    private  Long id;
    /**
     * 模板id
     */
    private String templateId;
    /**
     * 缩略图
     */
    private String thumbnail;
    /**
     * 时间
     */
    private String time;
    /**
     * 标题
     */
    private String title;
    /**
     * 设备id
     */
    private String phoneId;
    /**
     * userid
     */
    private String uid;
    /**
     * 模板数据
     */
    private String data;
    /**
     * 文档页数
     */
    private String pages;
    /**
     * 文档id
     */
    private String docid;
    /**
     * 文档校验码
     */
    private String accesscode;

    /**
     * Assigns the arguments to fields in declaration order without checks; null arguments are
     * stored as null.
     */
    public DocLocalBean(Long id, String templateId, String thumbnail, String time, String title, String phoneId, String uid, String data, String pages,
                        String docid, String accesscode) {
        this.id = id;
        this.templateId = templateId;
        this.thumbnail = thumbnail;
        this.time = time;
        this.title = title;
        this.phoneId = phoneId;
        this.uid = uid;
        this.data = data;
        this.pages = pages;
        this.docid = docid;
        this.accesscode = accesscode;
    }
    /**
     * Leaves every field null, including id, so the bean is filled through the setters.
     */
    public DocLocalBean(){

    }
    public String getUid() {
        return uid;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getAccesscode() {
        return accesscode;
    }

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPhoneId() {
        return phoneId;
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPages() {
        return pages;
    }


    /**
     * Returns the same templateId field as getTemplateId.
     */
    @Override
    public String getTmpid() {
        return templateId;
    }

    @Override
    public String getTitle_doc() {
        return title;
    }

    @Override
    public String getThumbnail_Url() {
        return thumbnail;
    }

    /**
     * Update time and create time both return the single time field, so they are always equal for
     * this bean.
     */
    @Override
    public String getUpdate_Time() {
        return time;
    }

    @Override
    public String getCreate_Time() {
        return time;
    }

    /**
     * Returns the same data string as getData.
     */
    @Override
    public String getData_file() {
        return data;
    }

    @Override
    public String getUserid() {
        return uid;
    }

    /**
     * The page count is returned as a string, unparsed.
     */
    @Override
    public String getData_pages() {
        return pages;
    }



    @Override
    public String getAccess_Code() {
        return accesscode;
    }

    /**
     * Writes the same accesscode field as setAccesscode, so the last call of either one wins.
     */
    @Override
    public void setAccess_Code(String access_Code) {
        this.accesscode=access_Code;
    }
    /**
     * Writes the title field shared with setTitle and getTitle_doc.
     */
    @Override
    public void setTitle_doc(String title_doc) {
        this.title=title_doc;
    }
}
