package com.smart.scan.dao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * One scan record (table SCAN_RESULT_BEAN). Several paths are joined with "|". Columns added by
 * DatabaseUpgradeHelper carry the names of its steps (Extra1..Extra11, DisplayName, CategoryName). sid, the
 * creation time the server keeps too, is unique: a record pulled from the server replaces its local row.
 */
@Entity
public class ScanResultBean implements Parcelable {

    @Id(autoincrement = true)
    private Long id;
    @Unique
    private Long sid;
    @Property(nameInDb = "NAME")
    private String type;
    @Property(nameInDb = "TEXT")
    private String title;
    private String subject;
    @Property(nameInDb = "REMARK")
    private String model;
    @Property(nameInDb = "CREATED_TIME")
    private long time;
    private long updatedTime;
    private String groupType;
    private int progress;
    private String filePath;
    private String passId;
    private String remoteId;
    @Property(nameInDb = "EXTRA1")
    private String resFilePath;
    @Property(nameInDb = "DISPLAY_NAME")
    private String funcName;
    @Property(nameInDb = "CATEGORY_NAME")
    private String groupName;
    @Property(nameInDb = "EXTRA2")
    private String dataFilePath;
    @Property(nameInDb = "EXTRA3")
    private String statisticsType;
    @Property(nameInDb = "EXTRA4")
    private String taskId;
    @Property(nameInDb = "EXTRA5")
    private String remoteFile;
    @Property(nameInDb = "EXTRA6")
    private String remoteResFile;
    @Property(nameInDb = "EXTRA7")
    private String remoteDataFile;
    @Property(nameInDb = "EXTRA8")
    private String unit;
    @Property(nameInDb = "EXTRA9")
    private String errorMsg;
    @Property(nameInDb = "EXTRA10")
    private String feedback;
    @Property(nameInDb = "EXTRA11")
    private String funcVer;

    public ScanResultBean() {
    }

    protected ScanResultBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        sid = (Long) in.readValue(Long.class.getClassLoader());
        type = in.readString();
        title = in.readString();
        subject = in.readString();
        model = in.readString();
        time = in.readLong();
        updatedTime = in.readLong();
        groupType = in.readString();
        progress = in.readInt();
        filePath = in.readString();
        passId = in.readString();
        remoteId = in.readString();
        resFilePath = in.readString();
        funcName = in.readString();
        groupName = in.readString();
        dataFilePath = in.readString();
        statisticsType = in.readString();
        taskId = in.readString();
        remoteFile = in.readString();
        remoteResFile = in.readString();
        remoteDataFile = in.readString();
        unit = in.readString();
        errorMsg = in.readString();
        feedback = in.readString();
        funcVer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(sid);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(subject);
        dest.writeString(model);
        dest.writeLong(time);
        dest.writeLong(updatedTime);
        dest.writeString(groupType);
        dest.writeInt(progress);
        dest.writeString(filePath);
        dest.writeString(passId);
        dest.writeString(remoteId);
        dest.writeString(resFilePath);
        dest.writeString(funcName);
        dest.writeString(groupName);
        dest.writeString(dataFilePath);
        dest.writeString(statisticsType);
        dest.writeString(taskId);
        dest.writeString(remoteFile);
        dest.writeString(remoteResFile);
        dest.writeString(remoteDataFile);
        dest.writeString(unit);
        dest.writeString(errorMsg);
        dest.writeString(feedback);
        dest.writeString(funcVer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResultBean> CREATOR = new Creator<ScanResultBean>() {
        @Override
        public ScanResultBean createFromParcel(Parcel in) {
            return new ScanResultBean(in);
        }

        @Override
        public ScanResultBean[] newArray(int size) {
            return new ScanResultBean[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getResFilePath() {
        return resFilePath;
    }

    public void setResFilePath(String resFilePath) {
        this.resFilePath = resFilePath;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDataFilePath() {
        return dataFilePath;
    }

    public void setDataFilePath(String dataFilePath) {
        this.dataFilePath = dataFilePath;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public String getRemoteResFile() {
        return remoteResFile;
    }

    public void setRemoteResFile(String remoteResFile) {
        this.remoteResFile = remoteResFile;
    }

    public String getRemoteDataFile() {
        return remoteDataFile;
    }

    public void setRemoteDataFile(String remoteDataFile) {
        this.remoteDataFile = remoteDataFile;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFuncVer() {
        return funcVer;
    }

    public void setFuncVer(String funcVer) {
        this.funcVer = funcVer;
    }
}
