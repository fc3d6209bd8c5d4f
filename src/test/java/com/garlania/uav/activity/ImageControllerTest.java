/*
 * Checks the diagram endpoints. A saved model's PNG must be wider than 400 pixels and contain no
 * pure red, while the diagram of a running instance of that model must have the same width and
 * show red where the current node is marked.
 */
package com.garlania.uav.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ImageControllerTest extends ActivityTestSupport {

    /**
     * Requires an image/png content type and decodes the bytes with ImageIO, which returns null
     * when no reader accepts them.
     */
    private BufferedImage png(MockHttpServletRequestBuilder request) throws Exception {
        byte[] bytes = mockMvc.perform(request).andExpect(content().contentType("image/png"))
                .andReturn().getResponse().getContentAsByteArray();
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /**
     * 当前节点以红框标出
     */
    private static boolean hasRed(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Masking with 0xFFFFFF drops alpha, so only exact pure red matches: for example,
                // 0xFFFF0000 masks to 0xFF0000 and counts, while 0xFFFE0000 does not.
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFF0000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void instanceAndModelDiagrams() throws Exception {
        String modelId = savedModel();
        BufferedImage model = png(get("/uav/model/image").param("modelId", modelId));
        assertTrue(model.getWidth() > 400);
        assertFalse(hasRed(model));

        String instanceId = startInstance(modelId, "zhangsan");
        BufferedImage instance = png(get("/uav/image").param("instanceId", instanceId));
        // Equal widths show that both diagrams are drawn from the same layout.
        assertEquals(model.getWidth(), instance.getWidth());
        assertTrue(hasRed(instance));
    }
}
