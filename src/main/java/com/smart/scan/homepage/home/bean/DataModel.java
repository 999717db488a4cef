package com.smart.scan.homepage.home.bean;

/** The counting models to download: name, URL and the MD5s of the model and class files. */
public class DataModel implements Entity {
    private Yolo yolo4;
    private Yolo yolo5;

    @Override
    public boolean valid() {
        return yolo4 != null && yolo5 != null;
    }

    public Yolo getYolo4() {
        return yolo4;
    }

    public Yolo getYolo5() {
        return yolo5;
    }

    public static class Yolo {
        private String name;
        private String url;
        private String tf;
        private String txt;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getTf() {
            return tf;
        }

        public String getTxt() {
            return txt;
        }
    }
}
