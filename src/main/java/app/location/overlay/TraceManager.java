/*
 * Turns live location fixes into a corrected track. Each fix that passes the checks is added to
 * traceLocations, and every statusInterval new fixes a batch is started. processBatch sends either
 * the whole track or its last 50 points, and before that it moves the matching head of the
 * previous server result into stablePoints. Each batch becomes a ProcessTask on processExecutor.
 * That task filters the points, converts their coordinates when needed, splits them into chunks
 * and queues request tasks on requestExecutor. Results come back through TraceHandler on the main
 * looper to a ResultListener, which merges stablePoints and serverPoints and reports the result to
 * statusListener. traceLocations and serverPoints are shared across threads and are locked on
 * themselves.
 */
package app.location.overlay;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amap.api.col.overlay.je;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceBase;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceStatusListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 轨迹服务，提供实时纠偏和绑路轨迹。
 */
public final class TraceManager implements LBSTraceBase, LocationSource.OnLocationChangedListener {
	/**
	 * 单次请求最大轨迹数
	 */
	private static final int MAX_TRACEPOINT = 500;
	/**
	 * 进行纠偏的最大轨迹数，大于该数时本地实时去噪
	 */
	private static final int LOCAL_MAX_TRACEPOINT = 50;
	/**
	 * Message codes that handleMessage maps to onTraceProcessing, onFinished and onRequestFailed.
	 */
	private static final int MSG_UPDATESERVERTRACES = 100;   // 实时轨迹信息
	private static final int MSG_COMPLETETRACES = 101;       // 轨迹纠偏完成
	private static final int MSG_SERVICE_ERROR = 102;        // 绑路发生错误
	private static final CoordinateConverter.CoordType TYPE_BAIDU = CoordinateConverter.CoordType.BAIDU;
	private static final CoordinateConverter.CoordType TYPE_GPS = CoordinateConverter.CoordType.GPS;

	/**
	 * 绑路和实时纠偏的TraceListener消息处理
	 */
	public TraceHandler handler;

	// 坐标转换
	public CoordinateConverter coordConverter;

	// 上下文环境
	public Context context;
	// 工作线程池(操作)
	public com.amap.api.col._3l.oo0o0Oo_2 processExecutor;
	// 工作线程池(请求)
	public com.amap.api.col._3l.oo0o0Oo_2 requestExecutor;
	/**
	 * The work queues are kept here so that clearTrace can drop tasks that have not started yet.
	 */
	public BlockingQueue<Runnable> requestQueue;
	public BlockingQueue<Runnable> processQueue;
	// CPU核数
	public int cpuCount = Runtime.getRuntime().availableProcessors();

	// 定位间隔
	public long locationIntervalMs = 2000;
	// 轨迹状态的间隔
	public int statusInterval = 5;
	// 源轨迹点
	public List<TraceLocation> traceLocations = new ArrayList<>();
	// 待处理的轨迹数
	public int pendingCount = 0;
	// 已处理的个数
	public int processedCount = 0;
	// 定位超时计时
	public long lastLocationTime = 0;
	// 上次定位点
	public TraceLocation lastLocation = null;
	// 结果回调
	public TraceStatusListener statusListener;
	// 定位源
	public com.amap.api.col.overlay.OooO0O0_2 locationProvider;
	// 稳定点缓存
	public List<LatLng> stablePoints = new ArrayList<>();
	// 结果点缓存
	public List<LatLng> resultPoints = new ArrayList<>();
	// 轮询纠偏点缓存
	public List<LatLng> serverPoints = new ArrayList<>();
	/**
	 * 绑路和实时纠偏结果回调监听，汇总实时纠偏所有结果
	 *
	 */
	public final class ResultListener implements TraceListener {
		// 源轨迹点
		public final List<TraceLocation> originalLocations;

		/**
		 * Keeps the exact list sent for this batch, so that onRequestFailed can fall back to its
		 * raw points.
		 */
		public ResultListener(final List<TraceLocation> locations) {
			originalLocations = locations;
		}
		@Override
		public final void onTraceProcessing(int lineID, int index, List<LatLng> points) {

		}
		/**
		 * 纠偏的所有结果缓存
		 */
		public final void correcttrace(int traceId, List<LatLng> points) {
			// Replaces serverPoints with the newest result, then rebuilds resultPoints from it.
			try {
				// 保存服务返回的纠偏的点
				synchronized (serverPoints) {
					serverPoints.clear();
					serverPoints.addAll(points);
				}
				// 统一
				resultPoints.clear();
				// 是否第一次纠偏
				if (traceId == 0) {
					// Id 0 means the whole track was sent (50 points or fewer), so the server
					// result alone is the full track. Any other id adds the stable prefix in front
					// of it.
					resultPoints.addAll(serverPoints);
				} else {
					resultPoints.addAll(stablePoints);
					resultPoints.addAll(serverPoints);
				}
				// Reports the full raw track together with the merged corrected track.
				statusListener.onTraceStatus(traceLocations, resultPoints, "纠偏成功");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		/**
		 * 实时纠偏完成回调
		 */
		@Override
		public final void onFinished(int traceId, List<LatLng> totalPoints, int m, int perimeter) {
			// Only the id and the points are used; the other two values are ignored.
			correcttrace(traceId, totalPoints);
		}

		/**
		 * 实时纠偏失败
		 * @param errorInfo  错误信息;
		 */
		@Override
		public final void onRequestFailed(int traceId, String errorInfo) {
			// Fallback on failure: keep the last server result and append this batch's newest
			// statusInterval raw points, so the reported track still grows.
			List<LatLng> pointslist = new ArrayList<>();
			// 获取已有的纠偏结果
			if (serverPoints != null) {
				pointslist.addAll(serverPoints);
			}

			// 将新的源轨迹点分段一个一个发送
			if (originalLocations != null) {
				// 此时最后一个点的索引
				int end = originalLocations.size();
				// Raw points are appended only when the batch is longer than statusInterval.
				// Example: a batch of 50 with an interval of 5 appends indices 45 to 49. The
				// combined list then replaces serverPoints.
				if(originalLocations.size() > statusInterval){
					for (int i = end - statusInterval; i < end; i++) {
						TraceLocation location = originalLocations.get(i);
						if (location != null) {
							pointslist.add(new LatLng(location.getLatitude(), location.getLongitude()));
						}
					}
				}
			}
			correcttrace(traceId, pointslist);
		}

	}

	/**
	 * 初始化
	 */
	public TraceManager(Context context) {
		// Keeps only the application context, so the manager does not hold on to an activity.
		this.context = context.getApplicationContext();
		coordConverter = new CoordinateConverter(this.context);
		// 消息处理，处理绑路和纠偏回调
		handler = new TraceHandler(Looper.getMainLooper());
		ContextManager.getInstance().init(this.context);
		processQueue = new LinkedBlockingQueue<Runnable>();
		requestQueue = new LinkedBlockingQueue<Runnable>();
		// Both pools are created with cpuCount * 2 and their own queues and thread names.
		processExecutor = com.amap.api.col.overlay.Oooo000.OooO00o(cpuCount * 2, processQueue, "AMapTraceManagerProcess");
		requestExecutor = com.amap.api.col.overlay.Oooo000.OooO00o(cpuCount * 2, requestQueue, "AMapTraceManagerRequest");

	}

	/* (non-Javadoc)
	 * @see com.amap.api.trace.LBSTraceBase#setTraceStatusInterval(int)
	 */
	@Override
	public final void setTraceStatusInterval(int interval) {
		// Values below 2 are raised to 2; for example, 1 becomes 2.
		statusInterval = Math.max(interval, 2);
	}

	/* (non-Javadoc)
	 * @see com.amap.api.trace.LBSTraceBase#setLocationInterval(long)
	 */
	@Override
	public final void setLocationInterval(long interval) {
		// Read only when startTrace creates the provider, so a change after that has no effect on
		// the running provider.
		locationIntervalMs = interval;
	}

	/* (non-Javadoc)
	 * @see com.amap.api.trace.LBSTraceBase#startTrace(com.amap.api.trace.TraceStatusListener)
	 */
	@Override
	public final void startTrace(TraceStatusListener statusListener) {
		if (context == null) {
			Log.w("LBSTraceClient", "Context need to be initialized");
			return;
		}

		// Restarts the timeout clock used by onLocationChanged.
		lastLocationTime = System.currentTimeMillis();
		this.statusListener = statusListener;
		// The provider is created only once; later startTrace calls just replace the listener.
		if (this.locationProvider == null) {
			this.locationProvider = new com.amap.api.col.overlay.OooO0O0_2(context);
			locationProvider.OooO0Oo(locationIntervalMs);
			locationProvider.activate(this);
		}
		return;
	}

	/* (non-Javadoc)
	 * @see com.amap.api.maps.LocationSource.OnLocationChangedListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public final void onLocationChanged(Location location) {
		if (statusListener != null) {
			try {
				// 获取收到定位信息的时间
				long now = System.currentTimeMillis();
				// 如果到收到定位信息的时间过长,告诉用户
				if (now - lastLocationTime >= 30000) {
					if (null != statusListener) {
						statusListener.onTraceStatus(null, null, "定位超时");
					}
				}
				// 更新上次收到定位信息的时间
				lastLocationTime = System.currentTimeMillis();
				BaseBundle locBundle = location.getExtras();
				// A bundle without errorCode reads as 0 and counts as a good fix.
				int locType = locBundle.getInt("errorCode");
				// 定位信息反馈失败
				if (locType != 0) {
					Log.w("LBSTraceClient", "Locate failed "
							+ "[errorCode:\"" + locType + "\"" + "  errorInfo:" +
							locBundle.getString("errorInfo") + "\"]");
					return;
				}
				// The same lock is taken by clearTrace, so counters and the track are reset as a
				// unit. processBatch also runs under it.
				synchronized (traceLocations) {
					// 获取当前轨迹
					TraceLocation traceLocation = new TraceLocation(location.getLatitude(),
							location.getLongitude(), location.getSpeed(),
							location.getBearing(), location.getTime());
					// 取消与之前一个点经纬度相同的位置点。
					if (isSameLocation(lastLocation, traceLocation)) {
						return;
					}
					// 保存到原始轨迹列表中
					traceLocations.add(traceLocation);
					lastLocation = traceLocation;
					// 位置点个数累加
					pendingCount++;
					// 满足纠偏上传条件开始上传
					if (pendingCount >= statusInterval) {
						// 更新处理过的个数
						processedCount += pendingCount;
						processBatch();
						pendingCount = 0;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 实时纠偏批量
	 */
	public final void processBatch() {
		// 轨迹队列大小
		final int totalcount = traceLocations.size();
		// The whole track must hold at least statusInterval points.
		if (totalcount < statusInterval) {
			return;
		}
		// 结束点索引
		int endIndex;
		// Short tracks are sent whole with id 0 and type 1, which means no coordinate conversion.
		if (totalcount <= LOCAL_MAX_TRACEPOINT) {
			List<TraceLocation> locations = new ArrayList<>(traceLocations);
			// id为0的平滑，后续的id累加
			// 使用0作为id
			queryProcessedTrace(0, locations, 1, new ResultListener(locations));
		} else {
			// 前面的点本地平滑，后面的采用远端平滑
			int count = totalcount - LOCAL_MAX_TRACEPOINT;
			if (count < 0) {
				return;
			}
			// Example: 60 points and an interval of 5 give count 10. Points 5 to 9, which have
			// just left the last-50 window, go to mergePoints, and points 10 to 59 are sent with
			// id 10.
			int startInex = Math.max(count - statusInterval, 0);
			List<TraceLocation> rawLocations = new ArrayList<>(traceLocations.subList(startInex, count));
			mergePoints(rawLocations);
			endIndex = totalcount;
			// 云端上传数据
			List<TraceLocation> locations = new ArrayList<>(traceLocations.subList(count, endIndex));
			queryProcessedTrace(count, locations, 1, new ResultListener(locations));
		}
	}
	/**
	 * 本地合并多的点
	 */
	public final void mergePoints(List<TraceLocation> avoidPoints) {
		// Works out the path length of the raw points that left the window, then moves the same
		// length's worth of points from the head of serverPoints into stablePoints.
		synchronized (serverPoints) {
			// 如果避让点个数大于0
			if (avoidPoints.size() > 0) {
				if (serverPoints.size() <= 0)
					return;
				double dis = 0;
				TraceLocation lastpoint = null;
				for (TraceLocation p : avoidPoints) {
					if (p == null)
						continue;
					if (lastpoint != null) {
						double distance = calculateDistance(lastpoint.getLatitude(), lastpoint.getLongitude(), p.getLatitude(), p.getLongitude());
						// 如果点与点之间的距离大于100则剔除该点
						if (distance > 100) {
							continue;
						}
						dis += distance;
					}
					lastpoint = p;
				}
				LatLng lastLatLng = null;
				double serverDis = 0;

				Iterator<LatLng> it = serverPoints.iterator();
				while (it.hasNext()) {
					// 当前点
					LatLng tmpp = it.next();
					// 将null值剔除
					if (tmpp == null) {
						it.remove();
						continue;
					}
					// The first non-null server point is always moved.
					if (lastLatLng == null) {
						lastLatLng = tmpp;
						stablePoints.add(lastLatLng);
						it.remove();
						continue;
					}
					// 计算平滑段和纠偏段的距离
					serverDis += calculateDistance(lastLatLng.latitude, lastLatLng.longitude, tmpp.latitude, tmpp.longitude);
					// 当纠偏段不小于平滑段时，跳出循环
					if (!(serverDis < dis)) {
						return;
					}
					stablePoints.add(tmpp);
					it.remove();
					lastLatLng = tmpp;
				}
			}
		}
	}
	/**
	 * 当后一个位置点和前一个位置点在同一位置时，返回true
	 */
	public static boolean isSameLocation(TraceLocation lastLocation, TraceLocation curLocation) {
		// With no previous point, nothing counts as a duplicate.
		if (lastLocation == null)
			return false;
		if (curLocation.getLatitude() == lastLocation.getLatitude()
				&& curLocation.getLongitude() == lastLocation.getLongitude())
			return true;
		return false;
	}
	@Override
	public final void queryProcessedTrace(int traceId, List<TraceLocation> locations, int type, TraceListener traceReuslt) {
		try {
			// Each call gets its own ProcessTask, which is handed to processExecutor.
			ProcessTask processTask = new ProcessTask(traceId, locations, type, traceReuslt);
			processExecutor.OooO0O0(processTask);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public final class ProcessTask extends je {
		/**
		 * Working copy that the chunk loop empties by removing from its front.
		 */
		public List<TraceLocation> processedLocations = new ArrayList<>();  // 临时点
		public int mode;                                                    // 平滑类型
		public int traceId;                                                 // 平滑id
		public String traceName;                                            // 轨迹名
		public List<TraceLocation> sourceLocations;                         // 源轨迹点
		public TraceListener listener;
		public ProcessTask(int traceId, List<TraceLocation> listLocations, int mode, TraceListener listener) {
			this.mode = mode;
			this.traceId = traceId;
			this.sourceLocations = listLocations;
			// A new name is made for each task; it is registered with TraceCache and sent with
			// each chunk.
			this.traceName = TraceNameGenerator.generate();
			this.listener = listener;
		}
		/**
		 * 求取一段轨迹中的时间差（开始点和结束点的时间）
		 */
		public final int getDurationSeconds(List<TraceLocation> rl) {
			int rll = rl.size();
			if (rll <= 1) {
				return 0;
			}
			TraceLocation b = rl.get(0);
			TraceLocation e = rl.get(rll - 1);
			if (b != null && e != null) {
				// Milliseconds to whole seconds, truncated. Example: times 1000 and 8500 give 7.
				return (int) ((e.getTime() - b.getTime()) / 1000);
			}
			return 0;
		}
		/**
		 * 获得总共的静止（速度小于0.01）状态的时间
		 */
		public final int getMovingDuration() {
			// 总共静止的时间
			int totalrestTimes = 0;
			// list === null||list.size == 0
			if (sourceLocations == null || sourceLocations.size() == 0) {
				return totalrestTimes;
			}
			double MAX_REST_SPEED = .01;
			List<TraceLocation> restlist = new ArrayList<>();
			// 遍历所有点 rl
			for (TraceLocation rl : sourceLocations) {
				if (rl == null) {
					continue;
				}
				// 速度小于定义的最大静止速度
				if (rl.getSpeed() < MAX_REST_SPEED) {
					// 将到一组静止状态的点放到一个restlist（静止状态点）中
					restlist.add(rl);
				} else {
					// 首次遇到大于最大静止速度，求取静止状态restlist的时间
					totalrestTimes += getDurationSeconds(restlist);
					restlist.clear();
				}
			}
			return totalrestTimes;
		}
		@Override
		public final void runTask() {
			try {
				// The handler is shared, so each task replaces the listener set by the task before
				// it.
				handler.setListener(listener);
				// 获取源轨迹中静止的时间
				int restduration = getMovingDuration();
				// 源点个数为空 ，或者少于两点
				if (sourceLocations == null || sourceLocations.size() < 2) {
					// 返回 轨迹点太少或轨迹总距离太短
					TraceCache.getInstance().sendErrorMessage(handler, traceId, "轨迹点太少或距离太近,轨迹纠偏失败");
					return;
				}
				// 排除轨迹中经纬度为0的点，此类点通常为无效状态点，不应上传
				for (TraceLocation loc : sourceLocations) {
					TraceLocation cloneLoc = loc.copy();
					if (cloneLoc != null) {
						// Only copies with latitude and longitude both above zero are kept.
						if (cloneLoc.getLatitude() > 0 && cloneLoc.getLongitude() > 0) {
							processedLocations.add(cloneLoc);
						}
					}
				}
				// 当需要请求的次数
				int totalCount = ((processedLocations.size() - 2) / (MAX_TRACEPOINT - 1));
				TraceCache.getInstance().addLine(traceName, traceId, totalCount, restduration);
				// index 累加遍历
				for (int i = 0, size = MAX_TRACEPOINT - 1; i <= totalCount; i++) {
					//处理临界点
					if (i == totalCount) {
						size = processedLocations.size();
					}
					List<TraceLocation> tp = new ArrayList<>();
					for (int s = 0; s < size; s++) {
						//为了保证轨迹以及处理后与原始轨迹顺序一致，不能乱序
						TraceLocation cloneLoc = processedLocations.remove(0);
						if (cloneLoc != null) {
							// Type 1 sends the coordinates unchanged. Types 3 and 2 convert from
							// Baidu and GPS coordinates; if the conversion returns null, the
							// original values are kept.
							if (mode == 1) {

							} else {
								if (mode == 3) {
									coordConverter.from(TYPE_BAIDU);
								} else if (mode == 2) {
									coordConverter.from(TYPE_GPS);
								}
								LatLng preLatLng = new LatLng(cloneLoc.getLatitude(), cloneLoc.getLongitude());
								coordConverter.coord(preLatLng);
								preLatLng = coordConverter.convert();
								if (preLatLng != null) {
									cloneLoc.setLatitude(preLatLng.latitude);
									cloneLoc.setLongitude(preLatLng.longitude);
								}
							}
							tp.add(cloneLoc);
						}
					}
					// 获取一次所有点
					if (tp.size() >= 2 && tp.size() <= MAX_TRACEPOINT) {
						// 与后台做交互
						final TraceRequestTask task = new TraceRequestTask(context, handler, tp, traceName, traceId, i);
						// 加入请求池
						requestExecutor.OooO0O0(new je() {
							@Override
							public final void runTask() {
								task.run();
							}
						});
						try {
							// Waits 50 ms between queuing chunks.
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 停止轨迹服务
	 */
	@Override
	public final void stopTrace() {
		// Stops the provider first, so no new fix arrives while the state is being cleared.
		stopLocating();
		// 清除当前状态
		clearTrace();
	}
	/**
	 * 停止定位
	 */
	public final void stopLocating() {
		if (locationProvider != null) {
			locationProvider.deactivate();
			locationProvider = null;
		}
	}
	/**
	 * 清除当前状态
	 */
	public final void clearTrace() {
		// 释放任务
		processQueue.clear();
		requestQueue.clear();
		// Cleared under the same lock that mergePoints and correcttrace use.
		synchronized (serverPoints) {
			serverPoints.clear();
			stablePoints.clear();
		}
		// 清除定位信息
		if (traceLocations != null) {
			synchronized (traceLocations) {
				// traceLocations is null after destroy, so it is checked again inside the lock.
				if (traceLocations != null) {
					traceLocations.clear();
				}
				processedCount = 0;
				pendingCount = 0;
				// 重置时间
				lastLocationTime = 0;
				lastLocation = null;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.amap.api.trace.LBSTraceBase#destroy()
	 */
	@Override
	public final void destroy() {
		try {
			// 停止轨迹(将释放任务清除)
			stopTrace();
			if (processExecutor != null) {
				processExecutor.OooO0oO();
				processExecutor = null;
			}
			if (requestExecutor != null) {
				requestExecutor.OooO0oO();
				requestExecutor = null;
			}
			traceLocations = null;
			// With statusListener null, onLocationChanged ignores any later fixes.
			statusListener = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		context = null;
		coordConverter = null;
	}

	/**
	 * 消息的处理
	 */
	public static final class TraceHandler extends Handler {
		public TraceListener listener;

		public TraceHandler(Looper looper) {
			super(looper);
		}

		public final void setListener(TraceListener listener) {
			this.listener = listener;
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				if (listener == null) {
					return;
				}
				// The bundle must carry "lineID", which is passed to the listener as the trace id.
				BaseBundle b = msg.getData();
				if (b == null) {
					return;
				}
				int i = b.getInt("lineID");
				switch (msg.what) {
				case MSG_UPDATESERVERTRACES:
					// msg.obj is a list of points here, with arg1 as the index.
					List<LatLng> tlist = (List<LatLng>) msg.obj;
					listener.onTraceProcessing(i, msg.arg1, tlist);
					break;
				case MSG_COMPLETETRACES:
					List<LatLng> ob = (List<LatLng>) msg.obj;
					// arg1 and arg2 are passed on as onFinished's last two values.
					listener.onFinished(i, ob, msg.arg1, msg.arg2);
					break;
				case MSG_SERVICE_ERROR:
					String errorinfo = (String) msg.obj;
					listener.onRequestFailed(i, errorinfo);
					break;
				default:
					break;
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 两点间距离
	 */
	public static double calculateDistance(double x1, double y1, double x2, double y2) {
		double x = (x1 > x2 ? (x1 - x2) : (x2 - x1));
		double y = (y1 > y2 ? (y1 - y2) : (y2 - y1));
		// Plain Euclidean distance in the units of the inputs, with no account of the earth's
		// curve. Example: (0, 0) to (0.003, 0.004) gives 0.005.
		return Math.sqrt(x * x + y * y);
	}

}
