/*
 * Declares operations for sending plain-text mail, optionally with cc, bcc and attachments, or
 * HTML mail to recipient arrays, and for reading the mail configuration.
 */
package com.garlania.uav.message.service;

import com.garlania.uav.mail.entity.MailConfig;

public interface IMailService {
    
    void sendSimpleTextMail(final String subject, final String content,final String[] to,final String[] cc,final String[] bcc,final String[] attachments);
    
    void sendSimpleTextMail(final String subject, final String content, final  String[] to);
    
    void sendSimpleTextMail(final String subject, final String content,final String[] to,final String[] cc);

    /**
     * Only the primary recipients can be passed for HTML mail; no cc or bcc overload is declared.
     */
    void sendHtmlMail(final String subject, final String html, final String[] to);

    MailConfig getMailConfig();
}
