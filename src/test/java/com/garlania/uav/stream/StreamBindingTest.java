/*
 * For each Kafka topic, swaps a Mockito spy into the listener's private handler field, sends a
 * payload with a fresh UUID, and waits until the spy's process method sees that exact payload. The
 * original handler is put back in finally, so the shared Spring bean is left as it was for later
 * tests. The second test sends through the upgrade task output channel and reads the message back
 * from TASK_8E09 using KafkaMessageServiceTest.read.
 */
package com.garlania.uav.stream;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlania.uav.message.KafkaMessageServiceTest;
import com.garlania.uav.stream.channel.producer.UpgradeTaskProducerChannel;
import com.garlania.uav.stream.handler.MessageHandler;
import com.garlania.uav.stream.listener.LocationListener;
import com.garlania.uav.stream.listener.LogFileListener;
import com.garlania.uav.stream.listener.NetworkListener;
import com.garlania.uav.stream.listener.ParamListener;
import com.garlania.uav.stream.listener.PckListener;
import com.garlania.uav.stream.listener.RegisterListener;
import com.garlania.uav.stream.listener.TaskStateListener;
import com.garlania.uav.stream.listener.WeighingEventListener;
import com.garlania.uav.stream.listener.WeighingListener;
import com.garlania.uav.stream.listener.WeighingSensorListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.messaging.Message;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 遥测消息流：每个主题上的消息到达其监听器与处理器；升级任务输出绑定到 Kafka 主题 TASK_8E09
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class StreamBindingTest {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private KafkaTemplate<String, String> kafkaTemplate;
    @Autowired
    private ConsumerFactory<?, ?> consumerFactory;
    @Autowired
    private UpgradeTaskProducerChannel upgradeTaskProducerChannel;

    @Test
    void everyTopicReachesItsListenerAndHandler() throws Exception {
        // Maps each topic name to the listener bean class that consumes it. LinkedHashMap keeps
        // the topics in the order written.
        Map<String, Class<?>> listeners = new LinkedHashMap<>();
        listeners.put("gps", LocationListener.class);
        listeners.put("logInOut", NetworkListener.class);
        listeners.put("param", ParamListener.class);
        listeners.put("pck", PckListener.class);
        listeners.put("register", RegisterListener.class);
        listeners.put("taskStatus", TaskStateListener.class);
        listeners.put("logFile", LogFileListener.class);
        listeners.put("weighingSensor", WeighingSensorListener.class);
        listeners.put("weighing", WeighingListener.class);
        listeners.put("weighingEvent", WeighingEventListener.class);

        for (Map.Entry<String, Class<?>> entry : listeners.entrySet()) {
            // A new UUID for each topic, so payloads left over from earlier sends cannot release
            // the latch.
            String payload = "{\"uav\":\"" + UUID.randomUUID() + "\"}";
            Object listener = context.getBean(entry.getValue());
            Object handler = ReflectionTestUtils.getField(listener, "handler");
            CountDownLatch latch = new CountDownLatch(1);
            // The spy wraps the existing handler instance, and callRealMethod below keeps the
            // normal processing running after the check.
            MessageHandler<?> spy = (MessageHandler<?>) Mockito.spy(handler);
            Mockito.doAnswer(invocation -> {
                // The payload arrives as bytes and is compared as a String in the default charset.
                // Only an exact match counts the latch down.
                if (payload.equals(new String((byte[]) ((Message<?>) invocation.getArgument(0)).getPayload()))) {
                    latch.countDown();
                }
                return invocation.callRealMethod();
            }).when(spy).process(Mockito.any());
            ReflectionTestUtils.setField(listener, "handler", spy);
            try {
                // 匿名消费组从最新位置开始消费，分区分配完成前发送的消息读不到，故重复发送
                boolean received = false;
                // Up to 30 sends with a 2-second wait after each, so at most about a minute per
                // topic. The loop stops at the first match, but earlier copies may still be
                // processed by the real handler.
                for (int i = 0; i < 30 && !received; i++) {
                    kafkaTemplate.send(entry.getKey(), payload);
                    received = latch.await(2, TimeUnit.SECONDS);
                }
                // The topic name is the failure message, so a failure shows which topic never
                // arrived.
                assertTrue(received, entry.getKey());
            } finally {
                // Restores the original handler even when the assertion fails.
                ReflectionTestUtils.setField(listener, "handler", handler);
            }
        }
    }

    @Test
    void upgradeTaskOutputIsBound() {
        String task = "{\"task\":\"" + UUID.randomUUID() + "\"}";
        // send returns true once the output channel accepts the message.
        assertTrue(upgradeTaskProducerChannel.upgradeTaskChannel().send(MessageBuilder.withPayload(task).build()));
        // KafkaMessageServiceTest.read is expected to return the matching record from TASK_8E09. A
        // null result means the message did not get there.
        assertNotNull(KafkaMessageServiceTest.read(consumerFactory, "TASK_8E09", task));
    }
}
