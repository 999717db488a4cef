package com.smart.scan.api.bean;

import com.smart.scan.homepage.home.bean.AdEntity;

import java.util.List;

/** Progress of an invited user's tasks (POST /app/invite/cash/mine). */
public class BeInvitedTaskProgressData {
    private String totalGain;
    private AdEntity featureLink;
    private String desc;
    private String date;
    private List<Task> tasks;

    public String getTotalGain() {
        return totalGain;
    }

    public AdEntity getFeatureLink() {
        return featureLink;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /** One task: status 1 paid out, 2 to do, others per the progress view. */
    public static class Task {
        private String desc;
        private String money;
        private Integer status;

        public String getDesc() {
            return desc;
        }

        public String getMoney() {
            return money;
        }

        public Integer getStatus() {
            return status;
        }
    }
}
