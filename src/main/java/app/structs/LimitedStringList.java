package app.structs;

/**
 * Fixed-capacity list of distinct strings. A new or cleared list holds two empty entries. Slot 0
 * is skipped by contains and addAll.
 */
public class LimitedStringList {
    public String[] items = null;
    public int capacity = 0;

    public int size = 0; // 已使用的元素个数
    /**
     * Capacity must be at least 2, or the two initial adds overflow. Capacity 5 starts with size
     * 2.
     */
    public LimitedStringList(int capacity) {
        this.capacity = capacity;
        this.items = new String[capacity];
        for (int i = 0; i < this.capacity; i++) {
            this.items[i] = "";
        }
        this.add("");
        this.add("");
    }

    public LimitedStringList(LimitedStringList rhs) {
        this.capacity = rhs.capacity;
        this.items = new String[rhs.capacity];
        for (int i = 0; i < rhs.capacity; i++) {
            this.items[i] = rhs.get(i);
        }
        this.size = rhs.size();
    }

    public boolean contains(String filename) {
        for (int i = 1; i < this.size; i++) {
            if (this.items[i].equals(filename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A string already at index 1 or later is ignored. Adding past capacity throws
     * ArrayIndexOutOfBoundsException.
     */
    public void add(String filename) {
        if (this.contains(filename)) {
            return;
        }
        this.items[this.size++] = filename;
    }

    /**
     * Slot 0 is included. An empty slot takes the content alone, so "a" then "b" gives "a,b".
     */
    public void appendToAll(String content) {
        for (int i = 0; i < this.size; i++) {
            if (this.items[i].length() == 0) {
                this.items[i] = content;
            } else {
                this.items[i] = this.items[i] + "," + content;
            }
        }
    }

    /**
     * If the same string occurs later, the slot at index is removed instead.
     */
    public void set(int index, String filename) {
        if (this.containsAfter(index, filename)) {
            this.removeAt(index);
        } else {
            this.items[index] = filename;
        }
    }

    public void clear() {
        for (int i = 0; i < this.size; i++) {
            this.items[i] = null; // 将数组中所有元素都设置为null
        }
        this.size = 0;
        this.add("");
        this.add("");
    }

    public void removeAt(int index) {
        for (int i = index; i < this.size - 1; i++) {
            this.items[i] = this.items[i + 1];
        }
        // 将最后一个元素设置为空字符串
        this.items[this.size - 1] = "";
        this.size--;
    }

    public void addAll(LimitedStringList rhs) {
        for (int i = 1; i < rhs.size(); i++) {
            this.add(rhs.get(i));
        }
    }

    /**
     * Indices at or past size read as "".
     */
    public String get(int index) {
        if (index < this.size) {
            return this.items[index];
        } else {
            return "";
        }
    }

    public boolean containsAfter(int n, String f) {
        int i;
        for (i = n + 1; i < this.size; i++) {
            if (this.items[i].equals(f))
                return true;
        }
        return false;
    }

    public int size() {
        return size;
    }
}
