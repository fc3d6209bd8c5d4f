/*
 * Exposes one refresh operation that forwards straight to the injected dictionary service and adds
 * no logic of its own.
 */
package com.garlania.uav.cache.redis.service.impl;

import com.garlania.uav.base.dictionary.service.IDictionaryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 缓存刷新服务
 */
@Service
public class CacheServiceImpl {

    @Autowired
    private IDictionaryService dictionaryService;

    /**
     * 刷新字典缓存
     */
    public void refreshDictionary() {
        // Any exception from the dictionary service reaches the caller unchanged.
        dictionaryService.refreshDictionary();
    }
}
