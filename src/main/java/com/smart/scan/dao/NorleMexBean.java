package com.smart.scan.dao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

import session.DaoSession;

/**
 * One note of the wrong-note book (table WRONG_NOTE_BEAN), linked to the scan result it was
 * made from by resultId (to-one resultBean) and by that result's sid (resultSid).
 */
@Entity(nameInDb = "WRONG_NOTE_BEAN")
public class NorleMexBean implements Parcelable {

    @Id(autoincrement = true)
    private Long id;
    private String subject;
    private int level;
    private String analysis;
    private String remark;
    private long createdTime;
    private long updatedTime;
    private Long resultId;
    private String passId;
    private String remoteId;
    private Long resultSid;

    @ToOne(joinProperty = "resultId")
    private ScanResultBean resultBean;
    private transient Long resultBean__resolvedKey;
    private transient DaoSession daoSession;

    public NorleMexBean() {
    }

    protected NorleMexBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        subject = in.readString();
        level = in.readInt();
        analysis = in.readString();
        remark = in.readString();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        resultId = (Long) in.readValue(Long.class.getClassLoader());
        passId = in.readString();
        remoteId = in.readString();
        resultSid = (Long) in.readValue(Long.class.getClassLoader());
        resultBean = in.readParcelable(ScanResultBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(subject);
        dest.writeInt(level);
        dest.writeString(analysis);
        dest.writeString(remark);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeValue(resultId);
        dest.writeString(passId);
        dest.writeString(remoteId);
        dest.writeValue(resultSid);
        dest.writeParcelable(resultBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NorleMexBean> CREATOR = new Creator<NorleMexBean>() {
        @Override
        public NorleMexBean createFromParcel(Parcel in) {
            return new NorleMexBean(in);
        }

        @Override
        public NorleMexBean[] newArray(int size) {
            return new NorleMexBean[size];
        }
    };

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-one relationship, resolved on first access (and again after resultId changed). */
    public ScanResultBean getResultBean() {
        Long __key = this.resultId;
        if (resultBean__resolvedKey == null || !resultBean__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ScanResultBean resultBeanNew = daoSession.getScanResultBeanDao().load(__key);
            synchronized (this) {
                resultBean = resultBeanNew;
                resultBean__resolvedKey = __key;
            }
        }
        return resultBean;
    }

    /** The linked result, or the one carried along when this note is detached (e.g. parcelled). */
    public ScanResultBean optResultBean() {
        try {
            return getResultBean();
        } catch (DaoException e) {
            return resultBean;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public Long getResultId() {
        return resultId;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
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

    public Long getResultSid() {
        return resultSid;
    }

    public void setResultSid(Long resultSid) {
        this.resultSid = resultSid;
    }
}
