package com.smart.scan.homepage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiConsumer;

import scanserver.ScanServer;

/** The server stand-in answering from a copy of its sample config, changed by the test, as AppHost.startServer points the app at it. */
public final class ConfiguredServer {

    private ConfiguredServer() {
    }

    /** Starts the server after {@code edit} has changed each config file (named without ".json"). */
    public static void start(BiConsumer<String, JsonObject> edit) throws Exception {
        Path data = Files.createTempDirectory("data");
        Path config = Files.createDirectories(data.resolve("config"));
        for (File file : new File("../stubs/data/config").listFiles()) {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(file.getName().replace(".json", ""), json);
            Files.write(config.resolve(file.getName()), json.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("env.scan", ScanServer.start(0, data.toFile()).baseUrl());
    }
}
