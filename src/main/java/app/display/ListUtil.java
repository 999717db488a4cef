package app.display;

import com.huawei.igraphicskit.IGFXVector3;
import com.lib.hwar.layerrender.ArGeometryUtils;

import java.util.ArrayList;

/**
 * These lookups never throw for a null list or a bad pos; they return a default value instead.
 */
public class ListUtil {
    /**
     * return a double from list.
     *
     * @param list arraylist.
     * @param pos element pos in list.
     * @return Double.
     */
    public static double getDouble(ArrayList<Double> list, int pos) {
        // -1 signals null, empty or out-of-range, and cannot be told apart from a stored -1.
        if (list == null || list.size() == 0) {
            return -1;
        }
        if ((pos < 0) || (pos >= list.size())) {
            return -1;
        } else {
            return list.get(pos);
        }
    }

    /**
     * return a int from list.
     *
     * @param list arraylist.
     * @param pos element pos in list.
     * @return int.
     */
    public static int getInt(ArrayList<Integer> list, int pos) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        if ((pos < 0) || (pos >= list.size())) {
            return -1;
        } else {
            return list.get(pos);
        }
    }

    /**
     * return a scored Point from list.
     *
     * @param list arraylist.
     * @param pos element pos in list.
     * @return scored Point.
     */
    public static ArGeometryUtils.ScoredPoint getItem(ArrayList<ArGeometryUtils.ScoredPoint> list, int pos) {
        if (list == null || list.size() == 0) {
            // A new zero point is built on each call, so callers may change it without affecting
            // others.
            return new ArGeometryUtils.ScoredPoint(0, 0, new IGFXVector3(0, 0, 0));
        }
        if ((pos < 0) || (pos >= list.size())) {
            return new ArGeometryUtils.ScoredPoint(0, 0, new IGFXVector3(0, 0, 0));
        } else {
            return list.get(pos);
        }
    }

    /**
     * return a vector from list.
     *
     * @param list arraylist.
     * @param pos element pos in list.
     * @return IGFXVector3.
     */
    public static IGFXVector3 getVector(ArrayList<IGFXVector3> list, int pos) {
        if (list == null || list.size() == 0) {
            return new IGFXVector3(0, 0, 0);
        }
        if ((pos < 0) || (pos >= list.size())) {
            return new IGFXVector3(0, 0, 0);
        } else {
            return list.get(pos);
        }
    }

    /**
     * return a string from list.
     *
     * @param list arraylist.
     * @param pos element pos in list.
     * @return string.
     */
    public static String getString(ArrayList<String> list, int pos) {
        // An empty string signals a missing entry, the same as a stored empty string.
        if (list == null || list.size() == 0) {
            return "";
        }
        if ((pos < 0) || (pos >= list.size())) {
            return "";
        } else {
            return list.get(pos);
        }
    }
}
