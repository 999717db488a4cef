package app.structs;

public class ObjectStack<T> {
    /**
     * Used by the no-argument constructor.
     */
    public static final int DEFAULT_CAPACITY = 14; // 默认容量

    public Object[] elements; // 存储元素的数组
    public int capacity;
    public int top; // 栈顶元素的索引（-1表示空栈）

    // 默认构造方法，初始化容量为DEFAULT_CAPACITY
    public ObjectStack() {
        this.capacity = DEFAULT_CAPACITY;
        this.elements = new Object[this.capacity];
        top = -1;
    }

    /**
     * Capacity must be positive. Doubling 0 stays 0, so the first push would throw.
     */
    public ObjectStack(int capacity) {
        this.capacity = capacity;
        this.elements = new Object[this.capacity];
        top = -1;
    }

    // 复制构造方法
    public ObjectStack(ObjectStack<T> objectStack) {
        this.elements = new Object[objectStack.capacity];
        this.top = objectStack.top;
        for (int i = 0; i < objectStack.size(); i++) {
            this.elements[i] = objectStack.elements[i];
        }
        this.capacity = objectStack.capacity;
    }

    // 获取栈的大小
    public int size() {
        return top + 1;
    }
    // 依次打印并移除栈中所有元素
    public void printAll() {
        while (top != -1) {
            System.out.print(elements[top]);
            top--;
        }
    }

    // 清空栈
    public void clear() {
        // Only top is reset, so old references stay until they are overwritten.
        top = -1;
    }
    // 检查栈是否为空
    public boolean isEmpty() {
        return top == -1;
    }

    // 获取栈顶元素
    public T peek() {
        // Null also comes back when a null was pushed, so check isEmpty to tell the two apart.
        if (top == -1) {
            // 栈是空的
            return null;
        }
        return (T) elements[top];
    }

    // 移除栈顶元素并返回
    @SuppressWarnings("unchecked")
    public T pop() {
        if (isEmpty()) {
            // 栈是空的
            return null;
        }
        T topValue = (T) peek();
        elements[top--] = null; // 清除数组中的元素
        return topValue;
    }

    // 将元素推入栈顶
    public void push(T value) {
        // With 14 slots full, the 15th push grows the array to 28.
        if (top == elements.length - 1) {
            // 扩容操作，将数组长度扩大两倍
            Object[] newElements = new Object[elements.length * 2];
            System.arraycopy(elements, 0, newElements, 0, elements.length);
            elements = newElements;
            capacity = elements.length;
        }

        // 将元素推入栈顶
        elements[++top] = value;
    }
}
