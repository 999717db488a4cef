/*
 * Maps service classes to descriptors and builds service objects on request. getService looks up
 * the descriptor and, for singletons, returns the cached object if there is one; otherwise it
 * calls createService. createService returns a ready instance held by the descriptor if there is
 * one, else it constructs the implementation class by reflection. A singleton that is created
 * successfully is stored in instances, so later calls reuse it.
 */
package app.services;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.component.ComponentContext;

import app.core.config.ServiceDescriptor;

public final class ServiceRepository {
    /**
     * Keyed by service class, so registering another descriptor for the same class replaces the
     * earlier one.
     */
    public final Map<Class<?>, ServiceDescriptor> descriptors = new HashMap<>();
    public final Map<Class<?>, Object> instances = new HashMap<>();

    /**
     * Instantiates a new Service repository.
     */
    public ServiceRepository(List<ServiceDescriptor> descriptors) {
        registerDescriptors(descriptors);
    }

    /**
     * Register service descriptors.
     *
     * @param descriptorList the descriptor list
     */
    public void registerDescriptors(List<ServiceDescriptor> descriptorList) {

        // A null list is ignored, which lets the constructor accept null.
        if (descriptorList == null) {
            return;
        }
        for (final ServiceDescriptor sd : descriptorList) {
            descriptors.put(sd.getServiceClass(), sd);
        }
    }

    /**
     * Parameter types are compared by identity, so a constructor that takes a subclass or
     * superclass of a requested type does not match. When no types are given, match stays false
     * and null is returned.
     */
    public static Constructor findConstructor(Class clsImpl, Class... paramCls) {
        // Get all constructors of the class
        Constructor[] constructors = clsImpl.getDeclaredConstructors();
        for (Constructor constructor : constructors) {
            Class[] parameterTypes = constructor.getParameterTypes();
            boolean match = false;
            if (parameterTypes.length == paramCls.length) {
                for (int i = 0; i < paramCls.length; i++) {
                    if (parameterTypes[i] == paramCls[i]) {
                        match = true;
                    } else {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return constructor;
                }
            }
        }
        return null;
    }

    /**
     * Get service object.
     *
     * @param context      the Context
     * @param serviceClass the serviceClass
     * @return the Object object
     */
    public <T> T getService(ComponentContext context, Class<?> serviceClass) {
        ServiceDescriptor descriptor = descriptors.get(serviceClass);
        // An unregistered class yields null rather than an exception.
        if (descriptor == null) {
            return null;
        }
        if (descriptor.isSingleton()) {
            Object inst = instances.get(serviceClass);
            if (inst != null) {
                return (T) inst;
            }
        }
        Object service = createService(context, descriptor);
        // A null result is not cached, so a failed singleton creation is retried on the next call.
        // Non-singletons are rebuilt on every call.
        if ((service != null) && (descriptor.isSingleton())) {
            instances.put(serviceClass, service);
        }
        return (T) service;
    }

    public final Object createService(ComponentContext context, ServiceDescriptor descriptor) {

        //1.get instance from descriptor..
        if(descriptor.getInstance() != null){
            return descriptor.getInstance();
        }

        //2. construct instance by class.
        Class clazz = descriptor.getImplementation();
        if(clazz == null){
            return null;
        }
        try {
            Object instance = null;
            // Constructors are tried in this order: (Context, ComponentContext), then (Context)
            // alone, then the no-argument constructor through Class.newInstance.
            final Constructor<?> constructor = findConstructor(clazz, Context.class, ComponentContext.class);
            if (constructor != null) {
                instance = constructor.newInstance(context.getContext(), context);
            } else {
                final Constructor<?> constructorAppContext = findConstructor(clazz, Context.class);
                if (constructorAppContext != null) {
                    instance = constructorAppContext.newInstance(context.getContext());
                }else {
                    instance = clazz.newInstance();
                }
            }
            return instance;
        } catch (InstantiationException | InvocationTargetException | IllegalAccessException e) {
            Log.e("ServiceRepository", "Instantiate service exception " + e.getLocalizedMessage());
        }
        return null;
    }
}
