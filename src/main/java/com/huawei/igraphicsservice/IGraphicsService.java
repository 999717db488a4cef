/*
 * Defines a one-method binder interface that asks a service for a library path given a jar path.
 * Stub.asInterface chooses between an in-process implementation and a Proxy. The Proxy writes each
 * call into a Parcel, sends it under TRANSACTION_getLibraryPath and reads back a string. A
 * process-wide default implementation held in Proxy.sDefaultImpl answers calls the remote side
 * does not handle.
 */
package com.huawei.igraphicsservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGraphicsService extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements IGraphicsService
  {
    private static final String DESCRIPTOR = "com.huawei.igraphicsservice.IGraphicsService";
    /**
     * Cast an IBinder object into an com.huawei.igraphicsservice.IGraphicsService interface,
     * generating a proxy if needed.
     */
    public static com.huawei.igraphicsservice.IGraphicsService asInterface(IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A match on the descriptor means the implementation lives in this process, so it is called
      // directly without parceling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.huawei.igraphicsservice.IGraphicsService)))
      {
        return ((com.huawei.igraphicsservice.IGraphicsService)iin);
      }
      return new com.huawei.igraphicsservice.IGraphicsService.Stub.Proxy(obj);
    }
    public static class Proxy implements com.huawei.igraphicsservice.IGraphicsService
    {
      public IBinder mRemote;
      public Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      @Override public IBinder asBinder()
      {
        return mRemote;
      }
      @Override public String getLibraryPath(String jarPath) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(jarPath);
          // Flag 0 makes this a blocking call that waits for the reply. A false return means the
          // remote did not handle the code, and only then is the default implementation used, if
          // one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getLibraryPath, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getLibraryPath(jarPath);
          }
          // Rethrows any exception the service wrote into the reply before the string is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Null until some caller assigns it.
       */
      public static com.huawei.igraphicsservice.IGraphicsService sDefaultImpl;
    }
    static final int TRANSACTION_getLibraryPath = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public static com.huawei.igraphicsservice.IGraphicsService getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
  }
  public String getLibraryPath(String jarPath) throws RemoteException;
}
