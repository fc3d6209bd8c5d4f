package com.garlania.uav.cache.redis.service;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.geo.Metric;
import org.springframework.data.redis.core.ZSetOperations;

/**
 * Redis操作接口
 *
 * @param <K>
 * @param <V>
 */
public interface IRedisService<K, V> {

    // string基础存取
    void set(final K key, final V value);

    V get(final K key);

    // key存活时间设置
    // ms
    void setForTimeMS(K key, V value, long ms);

    // min
    void setForTimeMIN(K key, V value, long min);

    // 用户自定义
    void setForTimeCustom(K key, V value, long timeout, TimeUnit unit);

    /**
     * Returns the previous value, or null if the key had none. The new value is stored either way.
     */
    V getAndSet(final K key, final V value);

    /**
     * Keys and values come as one map, so each key appears at most once per call.
     */
    void batchSet(final Map<K, V> keysAndValues);

    /**
     * 批量设置，key不存在时才设置
     *
     * @param keysAndValues
     */
    void batchSetIfAbsent(Map<K, V> keysAndValues);

    /**
     * An int or long literal delta selects this overload, and a double literal selects the next
     * one.
     */
    Long increment(K key, long delta);

    Double increment(K key, double delta);

    /**
     * 获取key的过期时间
     * @param key
     * @return
     */
    Long getExpire(K key);

    /**
     * 设置过期时间
     *
     * @param key
     * @param timeout
     * @param unit
     * @return
     */
    boolean expire(K key, final long timeout, final TimeUnit unit);

    boolean persist(final K key);

    void rename(K oldKey, K newKey);

    /**
     * With a single argument, Java picks this overload over the varargs hash delete. delete(key)
     * therefore removes the whole key, never a hash field.
     */
    boolean delete(final K key);

    // hash存取
    /**
     * 设置map值
     *
     * @param key
     * @param hashKey
     * @param value
     */
    void put(K key, K hashKey, V value);

    /**
     * 放进一个map
     *
     * @param key
     * @param map
     */
    void putAll(K key, Map<K, V> map);

    /**
     * 当hashKey不存在的时候才能put成功
     *
     * @param key
     * @param hashKey
     * @param value
     * @return
     */
    boolean putIfAbsent(K key, K hashKey, V value);

    /**
     * 删除map中的键
     *
     * @param key
     * @param hashKeys
     * @return
     */
    Long hashDelete(K key, K... hashKeys);

    /**
     * map中的值增加指定增量
     *
     * @param key
     * @param hashKey
     * @param delta
     * @return
     */
    Long increment(K key, K hashKey, long delta);

    /**
     * An int literal delta binds to the long overload above, while a double literal is boxed into
     * this one.
     */
    Double increment(K key, K hashKey, Double delta);

    /**
     * 取map中的值
     *
     * @param key
     * @param hashKey
     * @return
     */
    V getHashValue(K key, K hashKey);

    /**
     * 取所有
     *
     * @param key
     * @return
     */
    Map<K, V> getHashEntries(K key);

    /**
     * 判断是否有hashkey
     *
     * @param key
     * @param hashKey
     * @return
     */
    boolean hashKey(K key, K hashKey);

    /**
     * 获取所有hashkey
     *
     * @param key
     * @return
     */
    Set<K> hashKeys(K key);

    /**
     * 获取hashsize
     *
     * @param key
     * @return
     */
    Long hashSize(K key);

    // list操作
    /**
     * 存储在list的头部
     *
     * @param key
     * @param value
     * @return
     */
    Long leftPush(K key, V value);

    /**
     * 获取集合头部的元素并删除
     *
     * @param key
     * @return
     */
    V leftPop(K key);

    Long leftPushAll(K key, Collection<V> values);

    /**
     * 存储在list尾部
     *
     * @param key
     * @param value
     * @return
     */
    Long rightPush(K key, V value);

    /**
     * 获取集合尾部的元素并删除
     *
     * @param key
     * @return
     */
    V rightPop(K key);

    Long rightPushAll(K key, Collection<V> values);

    V popIndex(K key, long index);

    /**
     * 获取集合长度
     *
     * @param key
     * @param count
     * @return
     */
    Long listSize(K key, long count);

    /**
     * 获取数据
     *
     * @param key
     * @param start
     * @param end
     * @return
     */
    List<V> listRange(K key, long start, long end);

    /**
     * Redis LREM rules apply: a count above 0 removes matches from the head, below 0 from the
     * tail, and 0 removes all matches.
     */
    Long listRemove(K key, long count, V value);

    /**
     * Keeps only the elements from start to end, both inclusive, and drops every other element of
     * the list.
     */
    void listTrim(K key, long start, long end);

    /**
     * Moves the tail of sourceKey to the head of destinationKey. Passing the same key twice
     * rotates the list.
     */
    V rightPopAndLeftPush(K sourceKey, K destinationKey);

    // set存取
    Long add(K key, V... values);

    /**
     * 差集,key集合中有，otherKey中没有
     *
     * @param key
     * @param otherKey
     * @return
     */
    Set<V> difference(K key, K otherKey);

    Set<V> difference(K key, Collection<K> otherKeys);

    /**
     * 在差集的基础上，存入到destKey中
     *
     * @param key
     * @param otherKey
     * @param destKey
     * @return
     */
    Long differenceAndStore(K key, K otherKey, K destKey);

    Long differenceAndStore(K key, Collection<K> otherKeys, K destKey);

    /**
     * 删除元素
     *
     * @param key
     * @param values
     * @return
     */
    Long remove(K key, V... values);

    /**
     * 随机获取，并删除
     *
     * @param key
     * @return
     */
    V randomSetPop(K key);

    /**
     * 随机获取，不删除
     *
     * @param key
     * @return
     */
    V randomSet(K key);

    /**
     * Returns a List, so the same member can appear more than once. Use randomSetDistinct to get
     * distinct members.
     */
    List<V> randomSet(K key, long count);

    Set<V> randomSetDistinct(K key, long count);

    /**
     * 移动元素到set
     *
     * @param key
     * @param value
     * @param destKey
     * @return
     */
    boolean moveSet(K key, V value, K destKey);

    /**
     * 元素个数
     *
     * @param key
     * @return
     */
    Long setSize(K key);

    boolean isMember(K key, V value);

    Set<V> unionSet(K key, K otherKey);

    Set<V> unionSet(K key, Collection<K> otherKeys);

    Long unionAndStoreSet(K key, K otherKey, K destKey);

    Long unionAndStoreSet(K key, Collection<K> otherKeys, K destKey);

    Set<V> members(K key);

    //zset
    boolean add(K key, V value, double score);

    /**
     * Each tuple carries its own value and score, so the whole set is added in one call.
     */
    Long batchAddZset(K key, Set<ZSetOperations.TypedTuple<V>> tuples);

    Long removeZset(K key, V... values);

    Double incrementScore(K key, V value, double delta);

    Long rank(K key, V value);

    Long reverseRank(K key, V value);

    /**
     * Ranks start at 0 and both ends are inclusive. Negative ranks count from the end, so 0 to -1
     * covers the whole set.
     */
    Set<ZSetOperations.TypedTuple<V>> rangeWithScores(K key, long start, long end);

    Set<V> range(K key, long start, long end);

    Set<V> rangeByScore(K key, double min, double max);

    Set<ZSetOperations.TypedTuple<V>> rangeByScoreWithScores(K key, double min, double max);

    /**
     * Offset and count page through the members whose scores fall between min and max.
     */
    Set<V> rangeByScore(K key, double min, double max, long offset, long count);

    Set<ZSetOperations.TypedTuple<V>> rangeByScoreWithScores(K key, double min, double max, long offset, long count);

    /**
     * Ordered from the highest score to the lowest, the reverse of range.
     */
    Set<V> reverseRange(K key, long start, long end);

    Set<ZSetOperations.TypedTuple<V>> reverseRangeWithScores(K key, long start, long end);

    Set<V> reverseRangeByScore(K key, double min, double max);

    Set<ZSetOperations.TypedTuple<V>> reverseRangeByScoreWithScores(K key, double min, double max);

    Set<V> reverseRangeByScore(K key, double min, double max, long offset, long count);

    Set<ZSetOperations.TypedTuple<V>> reverseRangeByScoreWithScores(K key, double min, double max, long offset, long count);

    /**
     * 获取区间内的元素个数
     *
     * @param key
     * @param min
     * @param max
     * @return
     */
    long countZSet(K key, double min, double max);

    /**
     * 获取zset的个数
     *
     * @param key
     * @return
     */
    long sizeZset(K key);

    Double score(K key, V value);

    /**
     * 删除排名区间
     *
     * @param key
     * @param start
     * @param end
     * @return
     */
    Long removeRange(K key, long start, long end);

    /**
     * 删除部分区间内元素
     *
     * @param key
     * @param min
     * @param max
     * @return
     */
    Long removeRangeByScore(K key, double min, double max);

    Long unionAndStoreZset(K key, K otherKey, K destKey);

    Long unionAndStoreZset(K key, Collection<K> otherKeys, K destKey);

    Long intersectAndStore(K key, K otherKey, K destKey);

    Long intersectAndStore(K key, Collection<K> otherKeys, K destKey);

    /**
     * 匹配key
     *
     * @param pattern
     * @return
     */
    Set<K> keys(K pattern);

    /**
     * Takes raw bytes rather than K and V, so callers encode keys and values themselves.
     */
    void pipelinedSet(Map<byte[], byte[]> keysAndValues);

    void pipelinedMSet(Map<byte[], byte[]> keysAndValues);

    void pipelinedGet(byte[]... keys);

    /**
     * Longitude comes before latitude, matching the order of Redis GEOADD.
     */
    void geoAdd(K key, double longitude, double latitude, V member);

    /**
     * 获取成员的坐标
     *
     * @param key
     * @param member
     * @return
     */
    String geoGet(K key, V... member);

    /**
     * 获取两个成员之间的距离
     *
     * @param key
     * @param member1
     * @param member2
     * @return
     */
    double getDist(K key, V member1, V member2);

    /**
     * The metric sets the unit of the returned distance.
     */
    double getDist(K key, V member1, V member2, Metric metric);

}
