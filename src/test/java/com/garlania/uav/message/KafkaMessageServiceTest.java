/*
 * Sends records through IKafkaMessageService and checks the results against the broker itself.
 * read() opens a raw KafkaConsumer with the application's consumer settings and scans partition 0
 * of a topic from the start for a given value. The second test attaches a send-result listener to
 * one send and checks that a following send without a listener does not reach it.
 */
package com.garlania.uav.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlania.uav.message.listener.KafkaSendResultListener;
import com.garlania.uav.message.service.IKafkaMessageService;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * Kafka 消息服务：发送的记录到达 127.0.0.1:9092 的 broker
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public class KafkaMessageServiceTest {

    @Autowired
    private IKafkaMessageService<String, String> kafkaMessageService;
    @Autowired
    private ConsumerFactory<?, ?> consumerFactory;
    @Autowired
    private KafkaTemplate<String, String> kafkaTemplate;

    /**
     * 从主题开头读取，找到指定值的记录
     */
    public static ConsumerRecord<String, String> read(ConsumerFactory<?, ?> consumerFactory, String topic,
                                                      String value) {
        // The consumer reuses the factory's configuration but forces String deserializers;
        // try-with-resources closes it on every return path.
        try (Consumer<String, String> consumer = new KafkaConsumer<>(consumerFactory.getConfigurationProperties(),
                new StringDeserializer(), new StringDeserializer())) {
            // Only partition 0 is read, and assign avoids group rebalancing, so a matching record
            // written to any other partition would not be found.
            List<TopicPartition> partitions = List.of(new TopicPartition(topic, 0));
            consumer.assign(partitions);
            // Seeking to the beginning finds records sent before this consumer existed.
            consumer.seekToBeginning(partitions);
            // Up to 30 polls of at most one second each; if no match turns up, null is returned
            // and the caller's record.key() then throws NullPointerException.
            for (int i = 0; i < 30; i++) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofSeconds(1))) {
                    if (value.equals(record.value())) {
                        return record;
                    }
                }
            }
        }
        return null;
    }

    @Test
    void sentRecordReachesBroker() {
        // A random UUID in the value keeps older records on the topic from matching.
        String value = "{\"uav\":\"" + UUID.randomUUID() + "\"}";
        kafkaMessageService.sendKafkaMessage("uavMessageTest", "uav-1", value);

        ConsumerRecord<String, String> record = read(consumerFactory, "uavMessageTest", value);
        assertEquals("uav-1", record.key());
    }

    @Test
    void listenerHearsOnlyItsOwnSend() {
        // A thread-safe list is used because the listener may be called from the producer's
        // thread.
        List<Object> heard = new CopyOnWriteArrayList<>();
        kafkaMessageService.sendKafkaMessage("uavMessageTest", "uav-2", "first", new KafkaSendResultListener() {
            @Override
            public void onSuccess(ProducerRecord producerRecord, RecordMetadata recordMetadata) {
                heard.add(producerRecord.value());
            }
        });
        kafkaMessageService.sendKafkaMessage("uavMessageTest", "uav-2", "second");
        // flush waits for both pending sends to complete before heard is checked.
        kafkaTemplate.flush();
        // Only the first send's value may be heard, so the listener must not fire for the second
        // send, which has none.
        assertEquals(List.of("first"), heard);
    }
}
