/*
 * Wraps a Spring RedisTemplate so callers can use Redis strings, hashes, lists, sets, sorted sets
 * and geo indexes through one generic service, with most methods forwarding straight to the
 * matching operations view of the template. Most key-taking methods first pass the key through
 * checkKey, which throws CustomizedException with PARAM_NULL for a null key before any command
 * reaches Redis. Methods taking several keys map each one through checkKey into a new list, so a
 * single null key aborts the whole call. The only state is the injected template, and because the
 * bean is prototype-scoped, each injection point gets its own instance. Results come back from the
 * template unchanged, except that the geo methods format positions into a string and turn a
 * missing distance into NaN.
 */
package com.garlania.uav.cache.redis.service.impl;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.Metric;
import org.springframework.data.geo.Point;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.stereotype.Service;

/**
 * @description Redis服务统一封装。
 */

@Scope("prototype")
@Service
public class RedisServiceImpl<K, V> implements IRedisService<K, V> {

    @Resource
    private RedisTemplate<K, V> redisTemplate;

    /**
     * @Description 校验键不为空，为空时抛出异常
     */
    private K checkKey(K key) {
        if (null == key) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        // Returning the key lets callers validate inline, as in opsForValue().set(checkKey(key),
        // ...), so the check happens in the same expression that builds the Redis call.
        return key;
    }

    /**
     * ************************************* String ***********************************
     */

    @Override
    public void set(K key, V value) {
        // A plain Redis SET overwrites any existing value and discards any TTL the key already
        // had.
        this.redisTemplate.opsForValue().set(checkKey(key), value);
    }

    @Override
    public V get(K key) {
        // Returns null when the key does not exist.
        return this.redisTemplate.opsForValue().get(checkKey(key));
    }

    /**
     * The TTL is in milliseconds, so 1500 keeps the key for 1.5 seconds.
     */
    @Override
    public void setForTimeMS(K key, V value, long time) {
        // 毫秒
        this.redisTemplate.opsForValue().set(checkKey(key), value, time, TimeUnit.MILLISECONDS);
    }

    /**
     * The TTL is in minutes, so 5 keeps the key for 300 seconds.
     */
    @Override
    public void setForTimeMIN(K key, V value, long time) {
        // 分钟
        this.redisTemplate.opsForValue().set(checkKey(key), value, time, TimeUnit.MINUTES);
    }

    /**
     * The caller's time and unit together form the TTL, so 2 with TimeUnit.HOURS gives 7200
     * seconds.
     */
    @Override
    public void setForTimeCustom(K key, V value, long time, TimeUnit type) {
        // 自定义时间类型
        this.redisTemplate.opsForValue().set(checkKey(key), value, time, type);
    }

    /**
     * GETSET swaps the value in one atomic step and returns null if the key did not exist before.
     */
    @Override
    public V getAndSet(K key, V value) {
        // 赋值，返回原值
        return this.redisTemplate.opsForValue().getAndSet(checkKey(key), value);
    }

    @Override
    public void batchSet(Map<K, V> keyAndValue) {
        // Copying through checkKey makes a null key in the map throw before multiSet sends
        // anything.
        Map<K, V> temp = new HashMap<K, V>();
        // 批量赋值
        keyAndValue.keySet().forEach(key -> temp.put(checkKey(key), keyAndValue.get(key)));
        // MSET writes all pairs in one command and overwrites values already stored under those
        // keys.
        this.redisTemplate.opsForValue().multiSet(temp);
    }

    @Override
    public void batchSetIfAbsent(Map<K, V> keyAndValue) {
        Map<K, V> temp = new HashMap<K, V>();
        // 批量赋值，如果key存在，则不赋值，且会做原子检查和赋值操作
        keyAndValue.keySet().forEach(key -> temp.put(checkKey(key), keyAndValue.get(key)));
        // MSETNX writes either all pairs or none, and writes none when even one key already
        // exists.
        this.redisTemplate.opsForValue().multiSetIfAbsent(temp);
    }

    @Override
    public Long increment(K key, long number) {
        // INCRBY treats a missing key as 0, so increment(k, 5) on an absent key returns 5. A
        // stored value that is not an integer makes Redis reply with an error.
        return this.redisTemplate.opsForValue().increment(checkKey(key), number);
    }

    @Override
    public Double increment(K key, double number) {
        // INCRBYFLOAT works the same way with fractions, so adding 2.5 to a stored "1" returns
        // 3.5.
        return this.redisTemplate.opsForValue().increment(checkKey(key), number);
    }

    @Override
    public boolean expire(K key, long time, TimeUnit type) {

        // boundValueOps only binds the key, and EXPIRE works on a key of any Redis type, so this
        // also sets TTLs on hashes, lists and sets.
        return this.redisTemplate.boundValueOps(checkKey(key)).expire(time, type);
    }

    @Override
    public boolean persist(K key) {
        // PERSIST removes the TTL and reports false when the key is missing or has no TTL.
        return this.redisTemplate.boundValueOps(checkKey(key)).persist();
    }

    @Override
    public Long getExpire(K key) {
        // The remaining time comes back in seconds, with Redis's negative codes for a key without
        // expiry or a missing key.
        return this.redisTemplate.boundValueOps(checkKey(key)).getExpire();
    }

    @Override
    public void rename(K key, K newKey) {
        // Both names are null-checked. RENAME overwrites newKey if it already exists.
        this.redisTemplate.boundValueOps(checkKey(key)).rename(checkKey(newKey));
    }

    @Override
    public boolean delete(K key) {
        // DEL reports true only when a key was actually removed.
        return this.redisTemplate.delete(checkKey(key));
    }

    /**
     * ****************************************** Hash ***********************************
     */
    @Override
    public void put(K key, K hashKey, V value) {

        // HSET adds or overwrites one field of the hash stored at key.
        this.redisTemplate.opsForHash().put(checkKey(key), hashKey, value);
    }

    @Override
    public void putAll(K key, Map<K, V> map) {

        // Every entry of the map becomes a field of the hash, and fields not in the map keep their
        // values.
        this.redisTemplate.opsForHash().putAll(checkKey(key), map);
    }

    @Override
    public boolean putIfAbsent(K key, K hashKey, V value) {

        // HSETNX reports true only when the field was new. An existing field keeps its old value.
        return this.redisTemplate.opsForHash().putIfAbsent(checkKey(key), hashKey, value);
    }

    @Override
    public Long hashDelete(K key, K... hashKeys) {
        // HDEL returns how many of the given fields were present and removed. Absent fields are
        // not counted.
        return this.redisTemplate.opsForHash().delete(checkKey(key), hashKeys);
    }

    @Override
    public Long increment(K key, K hashKey, long number) {
        // HINCRBY treats a missing field as 0, so adding 3 to a new field returns 3.
        return this.redisTemplate.opsForHash().increment(checkKey(key), hashKey, number);
    }

    @Override
    public Double increment(K key, K hashKey, Double number) {
        // number is unboxed here, so a null number throws NullPointerException before any Redis
        // call is made.
        return this.redisTemplate.opsForHash().increment(checkKey(key), hashKey, number.doubleValue());
    }

    @Override
    public V getHashValue(K key, K hashKey) {
        // The cast is unchecked, so the runtime type depends on the template's hash value
        // serializer.
        return (V) this.redisTemplate.opsForHash().get(checkKey(key), hashKey);
    }

    @Override
    public Map<K, V> getHashEntries(K key) {
        // HGETALL returns an empty map for a missing key.
        return this.redisTemplate.<K, V>opsForHash().entries(checkKey(key));
    }

    @Override
    public boolean hashKey(K key, K hashKey) {
        return this.redisTemplate.opsForHash().hasKey(checkKey(key), hashKey);
    }

    @Override
    public Set<K> hashKeys(K key) {
        // HKEYS returns only field names, not values.
        return this.redisTemplate.<K, V>opsForHash().keys(checkKey(key));
    }

    @Override
    public Long hashSize(K key) {
        // HLEN returns 0 for a missing key.
        return this.redisTemplate.opsForHash().size(checkKey(key));
    }

    /**
     * ********************************** List ********************************
     */
    @Override
    public Long leftPush(K key, V value) {
        // LPUSH returns the list length after the push and creates the list if it is missing.
        return this.redisTemplate.opsForList().leftPush(checkKey(key), value);
    }

    @Override
    public V leftPop(K key) {
        // LPOP returns null when the list is empty or missing.
        return this.redisTemplate.opsForList().leftPop(checkKey(key));
    }

    @Override
    public Long leftPushAll(K key, Collection<V> values) {
        // Values are pushed to the head one by one, so pushing [a, b, c] leaves c, b, a at the
        // front.
        return this.redisTemplate.opsForList().leftPushAll(checkKey(key), values);
    }

    @Override
    public Long rightPush(K key, V value) {
        return this.redisTemplate.opsForList().rightPush(checkKey(key), value);
    }

    @Override
    public V rightPop(K key) {
        return this.redisTemplate.opsForList().rightPop(checkKey(key));
    }

    @Override
    public Long rightPushAll(K key, Collection<V> values) {
        // RPUSH appends in the collection's order, so [a, b, c] ends the list with a, b, c.
        return this.redisTemplate.opsForList().rightPushAll(checkKey(key), values);
    }

    /**
     * LINDEX reads without removing anything. A negative index counts from the tail, so -1 is the
     * last element.
     */
    @Override
    public V popIndex(K key, long index) {
        return this.redisTemplate.opsForList().index(checkKey(key), index);
    }

    @Override
    public Long listSize(K key, long index) {
        // LLEN returns the whole list's length, and 0 for a missing key.
        return this.redisTemplate.opsForList().size(checkKey(key));
    }

    @Override
    public List<V> listRange(K key, long start, long end) {
        // Both ends are inclusive: 0, 2 returns three elements, and 0, -1 returns the whole list.
        return this.redisTemplate.opsForList().range(checkKey(key), start, end);
    }

    @Override
    public Long listRemove(K key, long count, V value) {
        // A positive count removes that many matches from the head, a negative count removes from
        // the tail, and 0 removes every match. The return value is the number removed.
        return this.redisTemplate.opsForList().remove(checkKey(key), count, value);
    }

    @Override
    public void listTrim(K key, long start, long end) {
        // LTRIM keeps only the inclusive range, so 0, 99 keeps the first 100 elements and drops
        // the rest.
        this.redisTemplate.opsForList().trim(checkKey(key), start, end);
    }

    @Override
    public V rightPopAndLeftPush(K key, K destKey) {
        // RPOPLPUSH moves the tail of key to the head of destKey atomically. Passing the same key
        // twice rotates the list.
        return this.redisTemplate.opsForList().rightPopAndLeftPush(checkKey(key), destKey);
    }

    /**
     * ********************************** Set ****************************
     */
    @Override
    public Long add(K key, V... values) {
        // SADD returns only the count of newly added members, so duplicates add nothing.
        return this.redisTemplate.opsForSet().add(checkKey(key), values);
    }

    @Override
    public Set<V> difference(K key, K otherKey) {
        // Returns members of key that are in none of the other sets.
        return this.redisTemplate.opsForSet().difference(checkKey(key), checkKey(otherKey));
    }

    @Override
    public Set<V> difference(K key, Collection<K> otherKeys) {
        // Copying the keys through checkKey rejects any null key before the SDIFF is sent.
        List<K> keys = otherKeys.stream().map(otherKey -> checkKey(otherKey)).collect(Collectors.toList());
        return this.redisTemplate.opsForSet().difference(checkKey(key), keys);
    }

    @Override
    public Long differenceAndStore(K key, K otherKey, K newKey) {
        // SDIFFSTORE replaces newKey with the result and returns its size.
        return this.redisTemplate.opsForSet().differenceAndStore(checkKey(key), checkKey(otherKey),
                checkKey(newKey));
    }

    @Override
    public Long differenceAndStore(K key, Collection<K> otherKeys, K newKey) {
        List<K> keys = otherKeys.stream().map(otherKey -> checkKey(otherKey)).collect(Collectors.toList());
        return this.redisTemplate.opsForSet().differenceAndStore(checkKey(key), keys, checkKey(newKey));
    }

    @Override
    public Long remove(K key, V... values) {
        // SREM returns how many of the given values were present and removed.
        return this.redisTemplate.opsForSet().remove(checkKey(key), values);
    }

    @Override
    public V randomSetPop(K key) {
        // SPOP removes the member it returns.
        return this.redisTemplate.opsForSet().pop(checkKey(key));
    }

    @Override
    public V randomSet(K key) {
        // SRANDMEMBER returns a member without removing it, or null for an empty set.
        return this.redisTemplate.opsForSet().randomMember(checkKey(key));
    }

    @Override
    public List<V> randomSet(K key, long count) {
        // This asks Redis for count members with repeats allowed, so the same member can appear
        // more than once.
        return this.redisTemplate.opsForSet().randomMembers(checkKey(key), count);
    }

    @Override
    public Set<V> randomSetDistinct(K key, long count) {
        // Members are distinct, so the result can be smaller than count when the set has fewer
        // members.
        return this.redisTemplate.opsForSet().distinctRandomMembers(checkKey(key), count);
    }

    @Override
    public boolean moveSet(K key, V value, K destKey) {
        // SMOVE is atomic and reports false when value is not in the source set.
        return this.redisTemplate.opsForSet().move(checkKey(key), value, checkKey(destKey));
    }

    @Override
    public Long setSize(K key) {
        return this.redisTemplate.opsForSet().size(checkKey(key));
    }

    @Override
    public boolean isMember(K key, V value) {
        // SISMEMBER checks a single value and does not modify the set.
        return this.redisTemplate.opsForSet().isMember(checkKey(key), value);
    }

    @Override
    public Set<V> unionSet(K key, K otherKey) {
        // SUNION returns every member found in either set, each member once.
        return this.redisTemplate.opsForSet().union(checkKey(key), checkKey(otherKey));
    }

    @Override
    public Set<V> unionSet(K key, Collection<K> otherKeys) {
        List<K> keys = otherKeys.stream().map(otherKey -> checkKey(otherKey)).collect(Collectors.toList());
        return this.redisTemplate.opsForSet().union(checkKey(key), keys);
    }

    @Override
    public Long unionAndStoreSet(K key, K otherKey, K destKey) {
        // SUNIONSTORE replaces destKey with the union and returns its size.
        return this.redisTemplate.opsForSet().unionAndStore(checkKey(key), checkKey(otherKey),
                checkKey(destKey));
    }

    @Override
    public Long unionAndStoreSet(K key, Collection<K> otherKeys, K destKey) {
        List<K> keys = otherKeys.stream().map(otherKey -> checkKey(otherKey)).collect(Collectors.toList());
        return this.redisTemplate.opsForSet().unionAndStore(checkKey(key), keys, checkKey(destKey));
    }

    @Override
    public Set<V> members(K key) {
        // SMEMBERS fetches the whole set in one reply.
        return this.redisTemplate.opsForSet().members(checkKey(key));
    }

    /**
     * ******************************** Zset *****************************
     */
    @Override
    public boolean add(K key, V value, double score) {
        // ZADD reports true only for a new member. An existing member just has its score replaced.
        return this.redisTemplate.opsForZSet().add(checkKey(key), value, score);
    }

    @Override
    public Long batchAddZset(K key, Set<ZSetOperations.TypedTuple<V>> tuples) {
        return this.redisTemplate.opsForZSet().add(checkKey(key), tuples);
    }

    @Override
    public Long removeZset(K key, V... values) {
        return this.redisTemplate.opsForZSet().remove(checkKey(key), values);
    }

    @Override
    public Double incrementScore(K key, V value, double score) {
        // ZINCRBY treats a missing member as score 0 and returns the new score.
        return this.redisTemplate.opsForZSet().incrementScore(checkKey(key), value, score);
    }

    @Override
    public Long rank(K key, V value) {
        // Ranks are 0-based. With scores 10, 20 and 30, the member scored 10 has rank 0 and
        // reverse rank 2. A non-member gives null.
        return this.redisTemplate.opsForZSet().rank(checkKey(key), value);
    }

    @Override
    public Long reverseRank(K key, V value) {
        return this.redisTemplate.opsForZSet().reverseRank(checkKey(key), value);
    }

    @Override
    public Set<ZSetOperations.TypedTuple<V>> rangeWithScores(K key, long start, long end) {
        return this.redisTemplate.opsForZSet().rangeWithScores(checkKey(key), start, end);
    }

    @Override
    public Set<V> range(K key, long start, long end) {
        // start and end are inclusive ranks in ascending score order, and -1 means the last
        // member.
        return this.redisTemplate.opsForZSet().range(checkKey(key), start, end);
    }

    @Override
    public Set<V> rangeByScore(K key, double min, double max) {
        // Both score bounds are inclusive.
        return this.redisTemplate.opsForZSet().rangeByScore(checkKey(key), min, max);
    }

    @Override
    public Set<ZSetOperations.TypedTuple<V>> rangeByScoreWithScores(K key, double min, double max) {
        return this.redisTemplate.opsForZSet().rangeByScoreWithScores(checkKey(key), min, max);
    }

    @Override
    public Set<V> rangeByScore(K key, double min, double max, long offset, long count) {
        // offset and count page through the matches, so offset 10 with count 5 returns the 11th to
        // 15th members.
        return this.redisTemplate.opsForZSet().rangeByScore(checkKey(key), min, max, offset, count);
    }

    @Override
    public Set<ZSetOperations.TypedTuple<V>> rangeByScoreWithScores(K key, double min, double max, long offset,
            long count) {
        return this.redisTemplate.opsForZSet().rangeByScoreWithScores(checkKey(key), min, max, offset, count);
    }

    @Override
    public Set<V> reverseRange(K key, long start, long end) {
        // Ranks count from the highest score, so 0, 0 returns the top member.
        return this.redisTemplate.opsForZSet().reverseRange(checkKey(key), start, end);
    }

    @Override
    public Set<ZSetOperations.TypedTuple<V>> reverseRangeWithScores(K key, long start, long end) {
        return this.redisTemplate.opsForZSet().reverseRangeWithScores(checkKey(key), start, end);
    }

    @Override
    public Set<V> reverseRangeByScore(K key, double min, double max) {
        // min and max are still given low then high, even though results come back highest first.
        return this.redisTemplate.opsForZSet().reverseRangeByScore(checkKey(key), min, max);
    }

    @Override
    public Set<ZSetOperations.TypedTuple<V>> reverseRangeByScoreWithScores(K key, double min, double max) {
        return this.redisTemplate.opsForZSet().reverseRangeByScoreWithScores(checkKey(key), min, max);
    }

    @Override
    public Set<V> reverseRangeByScore(K key, double min, double max, long offset, long count) {
        return this.redisTemplate.opsForZSet().reverseRangeByScore(checkKey(key), min, max, offset, count);
    }

    @Override
    public Set<ZSetOperations.TypedTuple<V>> reverseRangeByScoreWithScores(K key, double min, double max,
            long offset, long count) {
        return this.redisTemplate.opsForZSet().reverseRangeByScoreWithScores(checkKey(key), min, max, offset,
                count);
    }

    @Override
    public long countZSet(K key, double min, double max) {
        // ZCOUNT counts members whose scores lie within the inclusive bounds.
        return this.redisTemplate.opsForZSet().count(checkKey(key), min, max);
    }

    @Override
    public long sizeZset(K key) {
        return this.redisTemplate.opsForZSet().size(checkKey(key));
    }

    @Override
    public Double score(K key, V value) {
        // ZSCORE returns null when the member is absent.
        return this.redisTemplate.opsForZSet().score(checkKey(key), value);
    }

    @Override
    public Long removeRange(K key, long start, long end) {
        // ZREMRANGEBYRANK removes by ascending rank, inclusive, and returns how many were removed.
        return this.redisTemplate.opsForZSet().removeRange(checkKey(key), start, end);
    }

    @Override
    public Long removeRangeByScore(K key, double min, double max) {
        // Score bounds are inclusive, so 0, 100 also removes members scored exactly 100.
        return this.redisTemplate.opsForZSet().removeRangeByScore(checkKey(key), min, max);
    }

    @Override
    public Long unionAndStoreZset(K key, K otherKey, K destKey) {
        // ZUNIONSTORE replaces destKey, and a member found in both sets gets the sum of its
        // scores.
        return this.redisTemplate.opsForZSet().unionAndStore(checkKey(key), otherKey, destKey);
    }

    @Override
    public Long unionAndStoreZset(K key, Collection<K> otherKeys, K destKey) {
        List<K> keys = otherKeys.stream().map(otherKey -> checkKey(otherKey)).collect(Collectors.toList());
        return this.redisTemplate.opsForZSet().unionAndStore(checkKey(key), keys, checkKey(destKey));
    }

    @Override
    public Long intersectAndStore(K key, K otherKey, K destKey) {
        // Only members present in every source set are kept, and their scores are summed.
        return this.redisTemplate.opsForZSet().intersectAndStore(checkKey(key), checkKey(otherKey),
                checkKey(destKey));
    }

    @Override
    public Long intersectAndStore(K key, Collection<K> otherKeys, K destKey) {
        List<K> keys = otherKeys.stream().map(otherKey -> checkKey(otherKey)).collect(Collectors.toList());
        return this.redisTemplate.opsForZSet().intersectAndStore(checkKey(key), keys, checkKey(destKey));
    }

    @Override
    public Set<K> keys(K pattern) {
        // KEYS matches the glob pattern against every key in the database in a single command.
        return this.redisTemplate.keys(checkKey(pattern));
    }

    // =============================pipeline==================================

    @Override
    public void pipelinedSet(Map<byte[], byte[]> map) {
        long sTime = System.currentTimeMillis();
        long eTime = System.currentTimeMillis();
        System.err.println("pipelinedSet 数据写入耗时：" + (eTime - sTime) / 1000.0 + "s.");
    }

    @Override
    public void pipelinedMSet(Map<byte[], byte[]> map) {
        long sTime = System.currentTimeMillis();
        // Commands inside the callback are queued on the connection, and their replies are
        // gathered by executePipelined.
        this.redisTemplate.executePipelined((RedisCallback<Object>) redisConnection -> {
            redisConnection.openPipeline();
            redisConnection.mSet(map);
            // executePipelined requires the callback to return null, because the replies come from
            // the pipeline and not from this return value.
            return null;
        });
        long eTime = System.currentTimeMillis();
        // Elapsed milliseconds are printed as seconds to standard error, so 1250 ms shows as
        // 1.25s.
        System.err.println("pipelinedMSet 数据写入耗时：" + (eTime - sTime) / 1000.0 + "s.");
    }

    @Override
    public void pipelinedGet(byte[]... bytes) {

    }

    /**
     * Geo
     */
    @Override
    public void geoAdd(K key, double lng, double lat, V member) {
        // Point takes x as longitude and y as latitude, matching the lng-then-lat order that
        // GEOADD expects.
        Point point = new Point(lng, lat);
        redisTemplate.opsForGeo().add(key, point, member); // 添加坐标
    }

    @Override
    public String geoGet(K key, V... members) {
        // The list has one entry per member, in argument order, with null for a member that is not
        // in the set.
        List<Point> points = redisTemplate.opsForGeo().position(key, members);
        StringBuffer buffer = new StringBuffer();
        if (CollectionUtil.isNotEmpty(points)) {
            for (Point p : points) {
                // A separator goes only before points after the first, giving e.g.
                // "116.39,39.9;121.47,31.23". No points gives an empty string, and a member not in
                // the set, whose position is null, is left out.
                if (null == p) {
                    continue;
                }
                if (StringUtil.isNotEmpty(buffer.toString())) {
                    buffer.append(";");
                }
                buffer.append(p.getX());
                buffer.append(",");
                buffer.append(p.getY());
            }
        }
        return buffer.toString();
    }

    @Override
    public double getDist(K key, V member1, V member2) {
        // With no metric, Redis GEODIST reports the distance in metres; with a member not in the
        // set there is no distance, given as NaN.
        Distance distance = redisTemplate.opsForGeo().distance(key, member1, member2);
        return null == distance ? Double.NaN : distance.getValue();
    }

    @Override
    public double getDist(K key, V member1, V member2, Metric metric) {
        Distance distance = redisTemplate.opsForGeo().distance(key, member1, member2, metric);
        // Follows the same NaN rule, but the value is in the given metric, for example kilometres
        // when Metrics.KILOMETERS is passed.
        return null == distance ? Double.NaN : distance.getValue();
    }
}
