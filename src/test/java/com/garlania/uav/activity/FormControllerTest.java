/*
 * Checks the form endpoints end to end. A form JSON string is saved for a model, read back,
 * replaced and read again, then read once more through a process instance started from that model.
 */
package com.garlania.uav.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class FormControllerTest extends ActivityTestSupport {

    @Test
    void saveUpdateAndReadByModelAndInstance() throws Exception {
        String modelId = savedModel();
        String form = "[{\"fieldCode\":\"days\",\"fieldName\":\"请假天数\"}]";
        String updated = "[{\"fieldCode\":\"reason\",\"fieldName\":\"请假事由\"}]";
        // Save is a POST and replace is a PUT; both take modelId and formSource as request
        // parameters, and the stored text must come back unchanged in the data field.
        perform(post("/uav/form").param("modelId", modelId).param("formSource", form));
        assertEquals(form, perform(get("/uav/form/" + modelId), JSONObject.class).getString("data"));
        perform(put("/uav/form").param("modelId", modelId).param("formSource", updated));
        assertEquals(updated, perform(get("/uav/form/" + modelId), JSONObject.class).getString("data"));

        // Starting the instance deploys the model, and the form looked up by instance id must be
        // the replaced one, not the first.
        String instanceId = startInstance(modelId, "zhangsan");
        assertEquals(updated, perform(get("/uav/form/instance/" + instanceId), JSONObject.class).getString("data"));
    }
}
