/*
 * Describes one registered service as an interface paired with either an implementation class or a
 * ready instance, plus a singleton flag. The static for* factories preset a Builder, and build()
 * validates the Builder's fields and picks the matching constructor. Neither constructor takes the
 * singleton flag, so build() copies it onto the new descriptor afterwards.
 */
package app.core.config;

import com.huawei.agconnect.annotation.Singleton;

import java.lang.reflect.Modifier;

/**
 * A service descriptor contains interface and implementation of the service.
 */
public class ServiceDescriptor {
    public final Class<?> implClass;
    public final Class<?> interfaceClass;
    public final Object object;
    /**
     * Not final and not set by either constructor; only build() or a direct assignment gives it a
     * value, otherwise it stays false.
     */
    public boolean singleton;

    public ServiceDescriptor(Class<?> iface, Object object) {
        interfaceClass = iface;
        this.object = object;
        implClass = null;
    }

    public ServiceDescriptor(Class<?> iface, Class<?> clazz) {
        interfaceClass = iface;
        implClass = clazz;
        object = null;
    }

    /**
     * Uses the class as its own interface; the singleton flag follows whether the class carries
     * the Singleton annotation.
     */
    public static Builder forClass(Class<?> clazz) {
        return new Builder().setInterface(clazz).setImplementation(clazz).setSingleton(clazz.isAnnotationPresent(Singleton.class));
    }

    public static Builder forImplementation(Class<?> iface, Class<?> clazz) {
        return new Builder().setInterface(iface).setImplementation(clazz).setSingleton(clazz.isAnnotationPresent(Singleton.class));
    }

    public static Builder forInstance(Class<?> iface, Object object) {
        // Marks an existing instance as singleton whatever annotations its class has.
        return new Builder().setInterface(iface).setObject(object).setSingleton(true);
    }

    public Class<?> getInterface() {
        return interfaceClass;
    }

    public Object getObject() {
        return object;
    }

    public Class<?> getImplementation() {
        return implClass;
    }

    public boolean isSingleton() {
        return singleton;
    }

    public static class Builder {
        public Class<?> implClass;
        public Class<?> interfaceClass;
        public Object object;
        public boolean singleton;

        /**
         * Checks run in this order: a missing interface fails first; with no implementation class,
         * an object is required; otherwise the class must be a public, non-interface type. When
         * both a class and an object are set, the class wins and the object is dropped, e.g.
         * setImplementation(Foo.class).setObject(x) builds a descriptor whose getObject() is null.
         */
        public ServiceDescriptor build() {
            if (interfaceClass == null) {
                throw new IllegalArgumentException("the interface parameter cannot be NULL");
            } else if (implClass == null) {
                if (object == null) {
                    throw new IllegalArgumentException("the clazz or object parameter must set one");
                }
                ServiceDescriptor serviceDescriptor = new ServiceDescriptor(interfaceClass, object);
                serviceDescriptor.singleton = singleton;
                return serviceDescriptor;
            } else if (implClass.isInterface() || !Modifier.isPublic(implClass.getModifiers())) {
                throw new IllegalArgumentException("the clazz parameter cant be interface type or not public");
            } else {
                ServiceDescriptor serviceDescriptor2 = new ServiceDescriptor(interfaceClass, implClass);
                serviceDescriptor2.singleton = singleton;
                return serviceDescriptor2;
            }
        }

        public Builder setSingleton(boolean singleton) {
            this.singleton = singleton;
            return this;
        }

        public Builder setImplementation(Class<?> clazz) {
            this.implClass = clazz;
            return this;
        }

        public Builder setInterface(Class<?> iface) {
            this.interfaceClass = iface;
            return this;
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }
    }
}
