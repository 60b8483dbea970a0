/*
 * Reads a UTF-8 JSON asset whole into a string and parses it with Gson into a list of
 * ProvinceCityModel.
 */
package com.zentalor.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentalor.network.model.ProvinceCityModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * 从 assets 中加载城市数据
 */
public class CityDataLoader {

    /**
     * 加载城市数据
     * @param context Context
     * @param assetsFileName 目录下文件名
     * @return 数据
     */
    public static List<ProvinceCityModel> loadCities(Context context, String assetsFileName) {
        try {
            InputStream inputStream = context.getAssets().open(assetsFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine drops line breaks, so the lines are joined with no separator. JSON still
            // parses this way unless a string value spans more than one line.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            inputStream.close();
            String json = stringBuilder.toString();
            // 使用Gson解析JSON
            Gson gson = new Gson();
            Type listType = new TypeToken<List<ProvinceCityModel>>() {}.getType();
            // Gson returns null rather than an empty list when the asset is empty, so callers may
            // get null here.
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }
}
