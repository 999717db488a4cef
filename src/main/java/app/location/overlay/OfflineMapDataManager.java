/*
 * Keeps provinces with their cities in one shared list, guarded by synchronizing on the list
 * itself. It merges refreshed province data into that list and turns reported download progress
 * into city and province state changes and TaskScheduler calls. mergeProvinceList fills or
 * refreshes the list. applyUpdateByPinyin finds the reporting city and runs updateCityState and
 * then updateProvinceState, which submit or remove DownloadTask objects. Lookup and listing
 * methods collect matches into new lists while holding the lock. After destroy the scheduler is
 * null, so submitTask and cancelTask do nothing.
 */
package app.location.overlay;

import android.content.Context;

import com.amap.api.col.overlay.ax;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the offline map provinces and their cities in memory and tracks their download states.
 */
public final class OfflineMapDataManager {
    /**
     * Context.
     */
    public Context context;
    /**
     * Task scheduler.
     */
    public TaskScheduler taskScheduler;

    /**
     * List of all provinces.
     */
    public ArrayList<OfflineMapProvince> provinceList = new ArrayList<>();

    /**
     * Constructor.
     * @param c Context
     */
    public OfflineMapDataManager(Context c) {
        context = c;
        // The scheduler comes from TaskScheduler.getInstance, so every manager built with a
        // context shares whatever that call returns.
        taskScheduler = TaskScheduler.getInstance(context);
    }

    /**
     * Copy the info from newCity to mapCity.
     */
    public static void copyCityFields(OfflineMapCity mapCity, OfflineMapCity newCity) {
        // Only the descriptive and download fields are copied. State and completion are left
        // alone, so progress already recorded on a stored city survives a merge.
        mapCity.setUrl(newCity.getUrl());
        mapCity.setVersion(newCity.getVersion());
        mapCity.setSize(newCity.getSize());
        mapCity.setCode(newCity.getCode());
        mapCity.setPinyin(newCity.getPinyin());
        mapCity.setJianpin(newCity.getJianpin());
    }

    /**
     * Copy the info from newProvince to mapProvince.
     */
    public static void copyProvinceFields(
            OfflineMapProvince mapProvince,
            OfflineMapProvince newProvince) {
        // Unlike copyCityFields, no code is copied, so a stored province keeps its own province
        // code.
        mapProvince.setUrl(newProvince.getUrl());
        mapProvince.setVersion(newProvince.getVersion());
        mapProvince.setSize(newProvince.getSize());
        mapProvince.setPinyin(newProvince.getPinyin());
        mapProvince.setJianpin(newProvince.getJianpin());
    }

    /**
     * Returns true when the state represents a completed download.
     */
    public static boolean isCompletedState(int state) {
        // Only 4 passes here, while listFinishedCities and listFinishedProvinces also accept 7.
        return state == 4;
    }

    /**
     * Returns false only while a task in state 1 is between 3 and 97 percent complete.
     * @param completeCode Complete code
     * @param preState Current state
     * @return True when the task should be saved
     */
    public static boolean isRetryable(int completeCode, int preState) {
        // With preState 1, completeCode 50 gives false and 2 or 98 give true. Any other preState
        // always gives true. updateCityState passes both values from the same download item.
        boolean retryOnPrimaryFailure = preState == 1
                && completeCode > 2
                && completeCode < 98;
        return !retryOnPrimaryFailure;
    }

    /**
     * Returns true if all the provinces cities are finished downloading.
     * @param province Province
     * @return True if finished
     */
    public static boolean isAllCitiesCompleted(OfflineMapProvince province) {
        // A null province gives false. A province with an empty city list gives true because the
        // loop never runs.
        if (province == null) {
            return false;
        }
        List<OfflineMapCity> cityList = province.getCityList();
        for (OfflineMapCity city : cityList) {
            if (city.getState() != 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the state indicates an active/unfinished task.
     * @param state State
     * @return True if consider active
     */
    public static boolean isActiveState(int state) {
        // Exactly eight values count as active: -1, 0, 1, 2, 3, 101, 102 and 103. So 4, 6 and 7
        // are neither active nor listed here.
        return state == 0
                || state == 2
                || state == 3
                || state == 1
                || state == 102
                || state == 101
                || state == 103
                || state == -1;
    }

    /**
     * Delegates a download task to the task scheduler.
     * @param task Task
     */
    public final void submitTask(DownloadTask task) {
        // A null task or a destroyed manager makes this a no-op.
        if (taskScheduler != null && task != null) {
            taskScheduler.addTask(task);
        }
    }

    /**
     * Release data manager.
     */
    public final void destroy() {
        clearProvinces();
        taskScheduler = null;
        context = null;
    }

    /**
     * Clear all provinces.
     */
    public final void clearProvinces() {
        if (provinceList != null) {
            synchronized (provinceList) {
                provinceList.clear();
            }
        }
    }

    /**
     * Finds a city by its code.
     * @param code Code
     * @return City if found; null if not.
     */
    public final OfflineMapCity findCityByCode(String code) {
        // Null or empty codes return null. Codes must match exactly, while the name lookups trim
        // and ignore case. The first match in list order wins.
        if (code == null || "".equals(code))
            return null;
        synchronized (provinceList) {
            for (OfflineMapProvince province : provinceList) {
                for (OfflineMapCity cit : province.getCityList()) {
                    if (cit.getCode().equals(code)) {
                        return cit;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds a city by its name.
     * @param name City name.
     * @return City if found; null if not.
     */
    public final OfflineMapCity findCityByName(String name) {
        if (name == null || "".equals(name))
            return null;
        synchronized (provinceList) {
            for (OfflineMapProvince province : provinceList) {
                for (OfflineMapCity cit : province.getCityList()) {
                    if (cit.getCity().trim().equalsIgnoreCase(name.trim())) {
                        return cit;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds a province by its name.
     * @param name Province name.
     * @return Province if found; null if not.
     */
    public final OfflineMapProvince findProvinceByName(String name) {
        if (name == null || "".equals(name))
            return null;
        synchronized (provinceList) {
            for (OfflineMapProvince province : provinceList) {
                if (province.getProvinceName().trim().equalsIgnoreCase(name.trim())) {
                    return province;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list holding the same province objects. Callers can iterate it without the
     * lock, but any change to a province is seen by the stored list.
     */
    public final ArrayList<OfflineMapProvince> copyProvinceList() {
        ArrayList<OfflineMapProvince> list = new ArrayList<>();
        synchronized (provinceList) {
            for (OfflineMapProvince province : provinceList) {
                list.add(province);
            }
        }
        return list;
    }

    /**
     * Merges the given provinces into the stored list: copies the download fields onto matching
     * provinces and cities, or adds all of them when the stored list is empty.
     * @param xmlList Provinces to merge.
     */
    public final void mergeProvinceList(List<OfflineMapProvince> xmlList) {
        synchronized (provinceList) {
            // When the list already has entries, only existing provinces and cities are refreshed.
            // Incoming provinces or cities with no stored match are never added, and stored ones
            // with no incoming match stay unchanged.
            if (provinceList.size() > 0) {
                for (int i = 0; i < provinceList.size(); i++) {
                    OfflineMapProvince curProvince = provinceList.get(i);
                    OfflineMapProvince xmlProvince = null;
                    for (OfflineMapProvince province : xmlList) {
                        // A pair matches on equal pinyin. An incoming "quanguogaiyaotu" also
                        // matches a stored province with that pinyin or with code "000001" or
                        // "100000", and the first incoming match wins.
                        if (curProvince.getPinyin().equals(province.getPinyin())
                                || ((curProvince.getPinyin().equals("quanguogaiyaotu")
                                || curProvince.getProvinceCode().equals("000001")
                                || curProvince.getProvinceCode().equals("100000"))
                                && province.getPinyin().equals("quanguogaiyaotu"))) {
                            xmlProvince = province;
                            break;
                        }
                    }

                    if (xmlProvince != null) {
                        copyProvinceFields(curProvince, xmlProvince);

                        ArrayList<OfflineMapCity> curCityList = curProvince.getCityList();
                        ArrayList<OfflineMapCity> xmlCityList = xmlProvince.getCityList();
                        for (int j = 0; j < curCityList.size(); j++) {
                            OfflineMapCity curCity = curCityList.get(j);
                            OfflineMapCity xmlCity = null;
                            for (OfflineMapCity city : xmlCityList) {
                                if (curCity.getPinyin().equals(city.getPinyin())) {
                                    xmlCity = city;
                                    break;
                                }
                            }

                            if (xmlCity != null) {
                                copyCityFields(curCity, xmlCity);
                            }
                        }
                    }
                }
            } else {
                // On an empty list the incoming province objects themselves are stored, so later
                // state updates change those same objects.
                for (OfflineMapProvince xmlProvince : xmlList) {
                    provinceList.add(xmlProvince);
                }
            }
        }
    }

    /**
     * Update the state of a city download task.
     */
    public final void updateCityState(ax downloadItem, OfflineMapCity mapCity) {
        // The state is read before branching and written to the city at the end of every branch.
        int state = downloadItem.OooOOO0().OooO0Oo();
        // When OooOOO0() equals the item's OooO00o field, the task from OooOo() is removed from
        // the scheduler and never resubmitted.
        if (downloadItem.OooOOO0().equals(downloadItem.OooO00o)) {
            cancelTask(downloadItem.OooOo());
        } else {
            // When it equals OooO0o, temporary files for the adcode are deleted and the task's
            // download state is reset before the resubmit check below.
            if (downloadItem.OooOOO0().equals(downloadItem.OooO0o)) {
                downloadItem.getCity();
                deleteTempFiles(downloadItem);
                downloadItem.OooOo().resetDownloadState();
            }
            // For example, with state 1 and completion 40 the task is not resubmitted, but with
            // completion 99 it is.
            if (isRetryable(downloadItem.getcompleteCode(), downloadItem.OooOOO0().OooO0Oo())) {
                submitTask(downloadItem.OooOo());
            }
        }
        mapCity.setState(state);
        mapCity.setCompleteCode(downloadItem.getcompleteCode());
    }

    /**
     * Update the state of a province download task.
     */
    public final void updateProvinceState(ax downloadItem,
            OfflineMapProvince province) {
        int state = downloadItem.OooOOO0().OooO0Oo();
        // State 6 sets the province to 6 with completion 0, removes its task and deletes its
        // files. Any exception is printed and swallowed, and the method returns without the
        // completion check.
        if (state == 6) {
            province.setState(state);
            province.setCompleteCode(0);
            cancelTask(new DownloadTask(province, context));
            try {
                OfflineMapFileHelper.deleteProvinceFiles(
                        province.getProvinceCode(),
                        context);
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        // applyUpdateByPinyin sets the reporting city's state before calling here, so that city
        // already counts as 4 when every city is checked.
        if (isCompletedState(state) && isAllCitiesCompleted(province)) {
            DownloadTask task;
            // Equal pinyin means the item reports the province itself, so its completion, version,
            // URL, download data and code are carried over. Otherwise the province is marked 100
            // complete because all its cities are.
            if (downloadItem.getPinyin().equals(province.getPinyin())) {
                province.setState(state);
                province.setCompleteCode(downloadItem.getcompleteCode());
                province.setVersion(downloadItem.getVersion());
                province.setUrl(downloadItem.getUrl());
                task = new DownloadTask(province, context);
                task.setDownloadData(downloadItem.OooO0oO());
                task.setCode(downloadItem.getCode());
            } else {
                province.setState(state);
                province.setCompleteCode(100);
                task = new DownloadTask(province, context);
            }
            // The task is reset, handed to the scheduler and then released, in that order.
            task.resetDownloadState();
            submitTask(task);
            task.release();
        }
    }

    public final void cancelTask(DownloadTask task) {
        if (taskScheduler != null) {
            // Removal only happens while a scheduler is set, so this does nothing after destroy.
            taskScheduler.removeTask(task);
        }
    }

    public final void applyUpdateByPinyin(ax downloadItem) {
        // Only city pinyins are compared, after trimming both sides. An item reaches
        // updateProvinceState only through a matching city, and the search stops at the first
        // province that has one.
        String pinyin = downloadItem.getPinyin();
        synchronized (provinceList) {
            for (OfflineMapProvince province : provinceList) {
                if (province == null) {
                    continue;
                }
                boolean update = false;
                List<OfflineMapCity> cityList = province.getCityList();
                for (OfflineMapCity city : cityList) {
                    if (city.getPinyin().trim().equals(pinyin.trim())) {
                        update = true;
                        updateCityState(downloadItem, city);
                        break;
                    }
                }
                if (update) {
                    updateProvinceState(downloadItem, province);
                    break;
                }
            }
        }
    }

    public final void deleteTempFiles(ax task) {
        File[] fileList = new File(BitmapUtils.getOfflineMapDir(context)).listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        if (fileList == null) {
            return;
        }
        for (File file : fileList) {
            // For example, with adcode "110000", "110000.zip.tmp.dt" is deleted but "110000.zip"
            // is kept.
            if (file.isFile() && file.exists() && file.getName().contains(task.getAdcode())) {
                if (file.getName().endsWith(".zip.tmp.dt")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Cities are collected in province order, then in each province's city order.
     */
    public final ArrayList<OfflineMapCity> listAllCities() {
        ArrayList<OfflineMapCity> all = new ArrayList<>();
        synchronized (provinceList) {
            for (OfflineMapProvince province : provinceList) {
                for (OfflineMapCity city : province.getCityList()) {
                    all.add(city);
                }
            }
        }
        return all;
    }

    public final ArrayList<OfflineMapCity> listFinishedCities() {
        synchronized (provinceList) {
            ArrayList<OfflineMapCity> finished = new ArrayList<>();
            for (OfflineMapProvince province : provinceList) {
                if (province != null) {
                    for (OfflineMapCity city : province.getCityList()) {
                        // Finished means state 4 or 7, which is wider than isCompletedState.
                        if (city.getState() == 4 || city.getState() == 7) {
                            finished.add(city);
                        }
                    }
                }
            }
            return finished;
        }
    }

    public final ArrayList<OfflineMapProvince> listFinishedProvinces() {
        synchronized (provinceList) {
            ArrayList<OfflineMapProvince> finished = new ArrayList<>();
            for (OfflineMapProvince province : provinceList) {
                if (province != null
                        && (province.getState() == 4 || province.getState() == 7)) {
                    finished.add(province);
                }
            }
            return finished;
        }
    }

    /**
     * Active uses isActiveState, so a city in state 6 shows up in neither this list nor
     * listFinishedCities.
     */
    public final ArrayList<OfflineMapCity> listActiveCities() {
        synchronized (provinceList) {
            ArrayList<OfflineMapCity> active = new ArrayList<>();
            for (OfflineMapProvince province : provinceList) {
                if (province != null) {
                    for (OfflineMapCity city : province.getCityList()) {
                        if (isActiveState(city.getState())) {
                            active.add(city);
                        }
                    }
                }
            }
            return active;
        }
    }

    /**
     * Null provinces are skipped, and only the province's own state is tested, not its cities'
     * states.
     */
    public final ArrayList<OfflineMapProvince> listActiveProvinces() {
        synchronized (provinceList) {
            ArrayList<OfflineMapProvince> active = new ArrayList<>();
            for (OfflineMapProvince province : provinceList) {
                if (province != null && isActiveState(province.getState())) {
                    active.add(province);
                }
            }
            return active;
        }
    }
}
