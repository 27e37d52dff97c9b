/*
 * greenDAO converter that serializes the action list to JSON with Gson and parses it back.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/** Stores AutoBean's action list as JSON text; a missing value reads back as an empty list. */
public class ActionListConverter implements PropertyConverter<List<ActionBean>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public List<ActionBean> convertToEntityProperty(String databaseValue) {
        List<ActionBean> list = databaseValue == null ? null
                : GSON.<List<ActionBean>>fromJson(databaseValue, new TypeToken<List<ActionBean>>() {
        }.getType());
        // A column holding the JSON literal null also parses to null and so becomes an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public String convertToDatabaseValue(List<ActionBean> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
