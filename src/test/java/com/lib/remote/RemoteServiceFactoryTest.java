package com.lib.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lib.bizcommon.api.FeedbackApi;
import com.lib.bizcommon.api.ResultListSubscriber;
import com.lib.bizcommon.api.ResultsApi;
import com.lib.bizcommon.bean.AddOneResultData;
import com.lib.bizcommon.bean.AddOneResultReqData;
import com.lib.bizcommon.bean.FetchResultListReqData;
import com.lib.bizcommon.bean.ResultListData;
import com.lib.bizcommon.bean.RespWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import observer.BaseObserver;
import okhttp3.HttpUrl;
import scanserver.ScanServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceFactoryTest {

    private ScanServer server;
    private final List<String> decrypted = new ArrayList<>();
    private final List<String> httpFails = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();

    /** Config the way the app's ApiClient builds it: ticket header, plain answers off-line, uid param. */
    private final RemoteConfig config = new RemoteConfig() {
        @Override public String providerDomain() { return server.baseUrl(); }
        @Override public boolean trustAll() { return false; }
        @Override public Map<String, String> provideCommonHeaders() { return headers; }
        @Override public Map<String, String> provideCommonQueryParams() {
            Map<String, String> p = new HashMap<>();
            p.put("uid", "device-1");
            return p;
        }
        @Override public String transformDecryption(String encryption) {
            decrypted.add(encryption);
            return encryption;
        }
        @Override public void httpFail(String url, int code, String message) { httpFails.add(code + " " + url); }
    };

    @Before
    public void setUp() throws Exception {
        server = ScanServer.start(0, new File("../stubs/data"));
        headers.put("Not", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ResultsApi results() {
        return RemoteServiceFactory.createService(null, ResultsApi.class, config);
    }

    /** What a BaseObserver reports: the value, or the mapped failure code. */
    private static <T> Object[] outcome(io.reactivex.Observable<T> call) {
        Object[] out = new Object[2];
        call.blockingSubscribe(new BaseObserver<T>() {
            @Override public void onNext(T t) { out[0] = t; }
            @Override public void onError(int code, String msg) { out[1] = code; }
        });
        return out;
    }

    @Test
    public void recordSavedThroughTheFactoryComesBackParsed() {
        headers.put("Scan-Ticket", "ticket-1");
        AddOneResultData added = results()
                .addOneResult(new AddOneResultReqData("WORD", 5L, "{\"title\":\"a\"}", null)).blockingFirst();

        RespWrapper<ResultListData> page = Single.<RespWrapper<ResultListData>>create(emitter ->
                results().fetchResultList(new FetchResultListReqData("WORD", 0L, null, 1))
                        .subscribe(new ResultListSubscriber(emitter))).blockingGet();

        assertTrue(page.isOk());
        assertEquals(1, page.getData().getPagination().getTotalPage());
        assertEquals(added.getId(), page.getData().getList().get(0).getId());
        assertEquals("{\"title\":\"a\"}", page.getData().getList().get(0).getContent());
        assertEquals(5L, page.getData().getList().get(0).getUseAt());
    }

    @Test
    public void commonHeadersNameTheUserAndServerCodesPassOn() {
        // Without the ticket header the server knows only the uid param: records need a sign-in (401).
        assertEquals(401, outcome(results().fetchResultList(new FetchResultListReqData("", null, null, 1)))[1]);
        headers.put("Scan-Ticket", "ticket-2");
        assertTrue(outcome(results().fetchResultList(new FetchResultListReqData("", null, null, 1)))[0] instanceof ResultListData);
    }

    @Test
    public void bodyIsDecryptedOnlyWithoutTheNotHeader() {
        outcome(RemoteServiceFactory.create(null, FeedbackApi.class, config).fetchConfig());
        assertTrue(decrypted.isEmpty());

        headers.remove("Not");
        Object[] out = outcome(RemoteServiceFactory.create(null, FeedbackApi.class, config).fetchConfig());
        assertEquals(1, decrypted.size());
        assertEquals("WORD", ((com.lib.bizcommon.bean.FeedbackConfigData) out[0]).getOptions().get(0).getFeatureType());
    }

    @Test
    public void onlyRequestsToTheServerAreDressed() {
        assertFalse(config.isPureRequest(HttpUrl.get(server.baseUrl() + "/app/result/list")));
        assertTrue(config.isPureRequest(HttpUrl.get("http://127.0.0.1:1/upload/x")));
        assertTrue(config.isPureRequest(HttpUrl.get("http://storage.example/upload/x")));
    }

    @Test
    public void failuresAreMappedToCodes() {
        // HTTP status: passed on, and told to the config
        assertEquals(404, outcome(RemoteServiceFactory.create(null, UnknownApi.class, config).missing())[1]);
        assertEquals(1, httpFails.size());
        // an answer that is not JSON
        headers.remove("Not");
        RemoteConfig garbling = new RemoteConfigWrapper(config) {
            @Override public String transformDecryption(String encryption) { return "<html>"; }
        };
        assertEquals(BaseObserver.CODE_PARSE, outcome(RemoteServiceFactory.create(null, FeedbackApi.class, garbling).fetchConfig())[1]);
        // no server there
        RemoteConfig nowhere = new RemoteConfigWrapper(config) {
            @Override public String providerDomain() { return "http://127.0.0.1:1"; }
        };
        Object[] out = outcome(RemoteServiceFactory.create(null, ResultsApi.class, nowhere)
                .fetchResultList(new FetchResultListReqData("", null, null, 1)));
        assertEquals(BaseObserver.CODE_NETWORK, out[1]);
        assertNull(out[0]);
    }

    interface UnknownApi {
        @retrofit2.http.GET("/app/none")
        io.reactivex.Observable<Object> missing();
    }

    /** Delegates everything to another config. */
    private static class RemoteConfigWrapper implements RemoteConfig {
        private final RemoteConfig c;

        RemoteConfigWrapper(RemoteConfig c) { this.c = c; }
        @Override public String providerDomain() { return c.providerDomain(); }
        @Override public boolean trustAll() { return false; }
        @Override public Map<String, String> provideCommonHeaders() { return c.provideCommonHeaders(); }
        @Override public Map<String, String> provideCommonQueryParams() { return c.provideCommonQueryParams(); }
        @Override public String transformDecryption(String encryption) { return c.transformDecryption(encryption); }
    }
}
