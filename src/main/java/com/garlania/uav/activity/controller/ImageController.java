/*
 * Streams PNG diagrams over HTTP. One endpoint renders the diagram for a process instance and the
 * other for a model. Both fetch the bytes from IImageFacade and write them directly to the servlet
 * response.
 */
package com.garlania.uav.activity.controller;

import com.garlania.uav.activity.facade.IImageFacade;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ImageController {
    protected static Logger logger = LoggerFactory.getLogger(ImageController.class);

    @Autowired
    private IImageFacade imageFacade;

    @RequestMapping(value = "/image", method = RequestMethod.GET)
    public void viewProcessImg(String instanceId, HttpServletResponse response) throws IOException {
        // Declared outside the try so that the finally block can close it; it stays null if the
        // facade call throws first.
        OutputStream os = null;
        try {
            byte[] processImage = imageFacade.getFlowImgByProcInstId(instanceId);
            // The content type is set before the body is written, since headers cannot change once
            // the response is committed.
            response.setContentType("image/png");
            os = response.getOutputStream();
            os.write(processImage, 0, processImage.length);
            os.flush();
        } catch (Exception e) {
            logger.error("viewProcessImg---- {}", ExceptionUtils.getStackTrace(e));
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * 查看流程设计图片
     */
    @RequestMapping(value = "/model/image", method = RequestMethod.GET)
    public void viewModelImg(String modelId, HttpServletResponse response) throws Exception {
        // Follows the same flow as viewProcessImg, keyed by the modelId request parameter.
        OutputStream os = null;
        try {
            byte[] processImage = imageFacade.getFlowImgByModelId(modelId);
            response.setContentType("image/png");
            os = response.getOutputStream();
            os.write(processImage, 0, processImage.length);
            os.flush();
        } catch (Exception e) {
            logger.error("viewProcessImg---- {}", ExceptionUtils.getStackTrace(e));
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }
}
