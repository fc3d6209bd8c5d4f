/*
 * Exposes the mail service over HTTP under /mail: each of the four POST endpoints binds request
 * parameters to its same-named arguments and forwards them to the matching IMailService method,
 * returning an empty RestResponse when that call returns. Checking input and handling errors are
 * left to the service, and any exception it throws leaves the handler unhandled.
 */
package com.garlania.uav.message.controller;

import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.message.service.IMailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/mail")
public class MailController {
    @Autowired
    private IMailService mailService;


    /**
     * Attachment paths are resolved on the server against its working directory; any that are
     * missing or outside it are skipped by the service.
     */
    @PostMapping(value = "/text/cc/bcc/att")
    public RestResponse sendSimpleTextMail(String subject, String content, String[] toWho, String[] ccPeoples, String[] bccPeoples, String[] attachments) {
        mailService.sendSimpleTextMail(subject, content, toWho, ccPeoples, bccPeoples, attachments);
        return new RestResponse();
    }

    @PostMapping(value = "/text/cc/bcc")
    public RestResponse sendSimpleTextMail(String subject, String content, String[] toWho, String[] ccPeoples) {
        mailService.sendSimpleTextMail(subject, content, toWho, ccPeoples);
        return new RestResponse();
    }

    @PostMapping(value = "/text")
    public RestResponse sendSimpleTextMail(String subject, String content, String[] toWho) {
        mailService.sendSimpleTextMail(subject, content, toWho);
        return new RestResponse();
    }

    @PostMapping(value = "/html")
    public RestResponse sendHtmlMail(String subject, String content, String[] toWho) {
        mailService.sendHtmlMail(subject, content, toWho);
        return new RestResponse();
    }
}
