/*
 * Keeps a single shared cache of traces, each keyed by a string, so that numbered point segments
 * arriving in any order are held until they can be passed on in index order. addLine registers a
 * trace with its final segment index and color, addPoints stores each segment under its index, and
 * Trace.sendSegments drains the contiguous run starting at the next expected index to a Handler.
 * Each segment goes out as a what=100 message; after index lastIndex has been sent, a what=101
 * message with all merged points follows, or a what=102 error if nothing was sent. Every message
 * carries the trace id under the "lineID" bundle key.
 */
package app.location.overlay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线程安全的线段缓存,各个待发送的线段会暂存于缓存中, 直到可以发送
 */
public class TraceCache {
    	/**
    	 * Wrapped in a synchronized map, though every cache method below also synchronizes on the
    	 * cache object itself.
    	 */
    	public Map<String, Trace> lines = null;


	public TraceCache() {

		lines = Collections
				.synchronizedMap(new HashMap<String, Trace>());
	}

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * cache to other threads.
	 */
	public volatile static TraceCache instance = null;

	/**
	 * 获取唯一实例
	 * 
	 * @return 唯一实例
	 * **/
	public static TraceCache getInstance() {
		if (instance == null) {
			synchronized (TraceCache.class) {
				if (instance == null) {
					instance = new TraceCache();
				}
			}
		}
		return instance;
	}



	/**
	 * 获取一个线段
	 * 
	 * @return 线段对象,不存在时为 null
	 */

	public final synchronized Trace getLine(String key) {
		// Returns null both for an unknown key and when the map is null.
		if (lines != null) {
			return lines.get(key);
		}
		return null;
	}


	/**
	 * 添加一个线段
	 */
	public final synchronized void addLine(String md5, int lineId, int lastIndex, int lineColor) {
		if (lines != null) {
			// Calling this again for an existing key replaces the trace, discarding any stored
			// segments and send progress.
			lines.put(md5, new Trace(lineId, lastIndex, lineColor, new HashMap<Integer, List<LatLng>>(16)));
		}
	}

	/**
	 * 添加轨迹点到队列中
	 */
	public final synchronized void addPoints(String md5, int index, List<LatLng> points) {
		if (lines != null) {
			// addLine must have run for this key first, otherwise get returns null and the put
			// throws NullPointerException; a repeated index overwrites the earlier segment.
			lines.get(md5).getSegments().put(index, points);
		}
	}

	/**
	 * Error messages use what=102 and carry the error text as obj.
	 */
	public static void sendErrorMessage(Handler handler, int lineId,
										 String errorMessage) {
		Message erroeMessage = handler.obtainMessage();
		erroeMessage.obj = errorMessage;
		erroeMessage.what = 102;
		Bundle bundle = new Bundle();
		bundle.putInt("lineID", lineId);
		erroeMessage.setData(bundle);
		handler.sendMessage(erroeMessage);
	}

	/**
	 * 轨迹对象
	 */
	public final class Trace{
		public int lastIndex = 0;//最后一段的索引
		public HashMap<Integer, List<LatLng>> segments;
		public int lineId = 0;
		/**
		 * Index of the next segment to send; sendSegment advances it, so it also equals the count
		 * of segments already sent in order.
		 */
		public int nextIndex = 0;
		public int style = 0;
		/**
		 * Counted by sendSegment; sendComplete reports an error instead of a line when it is still
		 * zero.
		 */
		public int sentCount = 0;
		public List<LatLng> points = new ArrayList<LatLng>();//轨迹所有组成点

		public Trace(int lineId, int lastIndex, int lineColor, HashMap<Integer, List<LatLng>> segments){
			this.lastIndex = lastIndex;
			this.segments = segments;
			this.lineId = lineId;
			this.style = lineColor;
		}

		public final HashMap<Integer, List<LatLng>> getSegments() {
			return segments;
		}



		public final void sendSegments(Handler handler){
			// Stops at the first missing index so segments always leave in order. Example with
			// lastIndex 2 and segments 0 and 2 stored: segment 0 is sent, the loop breaks at 1 and
			// nextIndex is 1; once segment 1 arrives, a later call sends 1 and 2, nextIndex
			// becomes 3 and the completion is sent.
			for (int i = nextIndex; i <= lastIndex; i++) {
				List<LatLng> removePoints = segments.get(i);
				if (removePoints == null) {
					break;
				}
				points.addAll(removePoints);
				sendSegment(handler, removePoints);
			}
			// 发送完毕
			if (nextIndex == lastIndex + 1) {
				sendComplete(handler);
			}
		}

		/**
		 * 发送一条完整线
		 *
		 * @param handler
		 */
		public final void sendComplete(Handler handler) {
			if (sentCount > 0) {
				// The merged points go out as obj, the quality score in arg1 and the line color in
				// arg2.
				int quality = PathUtils.getQuality(points);
				Message finalMessage = handler.obtainMessage();
				finalMessage.obj = points;
				finalMessage.what = 101;
				finalMessage.arg1 = quality;
				finalMessage.arg2 = style;
				Bundle bundle = new Bundle();
				bundle.putInt("lineID", lineId);
				finalMessage.setData(bundle);
				handler.sendMessage(finalMessage);
			} else {
				sendErrorMessage(handler, lineId,
						"轨迹点太少或距离太近,轨迹纠偏失败");
			}
		}

		/**
		 * 发送单个Segment
		 *
		 * @param points
		 */
		public final void sendSegment(Handler handler, List<LatLng> points) {
			Message message = handler.obtainMessage();
			message.obj = points;
			message.what = 100;
			// Read before nextIndex is incremented below, so arg1 is this segment's own index.
			message.arg1 = nextIndex;
			Bundle bundle = new Bundle();
			bundle.putInt("lineID", lineId);
			message.setData(bundle);
			handler.sendMessage(message);
			nextIndex++;
			sentCount++;
		}

	}


}
