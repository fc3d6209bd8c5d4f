/*
 * Sends mail through an SMTP sender that is rebuilt on every call from a settings JSON stored in
 * Redis. getMailConfig reads and checks those settings, getMailSender turns them into a
 * JavaMailSenderImpl with a decrypted password and an SSL socket factory, and each send method
 * fills a message through one of the handleBasicInfo overloads before sending. Plain text without
 * attachments goes out as a SimpleMailMessage; text with attachments, and HTML, go out as
 * multipart MIME messages, with attachments added by handleAttachment from files under the working
 * directory. The only shared state is the injected Redis service, so settings changed in Redis
 * apply to the next send.
 */
package com.garlania.uav.mail.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CryptoUtil;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.mail.entity.MailConfig;
import com.garlania.uav.message.service.IMailService;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class MailServiceImpl implements IMailService, InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(MailServiceImpl.class);


    /**
     * Sole source of the SMTP settings; getMailConfig reads it on every send.
     */
    @Autowired
    private IRedisService<String, String> redisService;


    /**
     * Required by InitializingBean but does nothing, since no sender is built at startup.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

    }


    /**
     * 发送简易文本邮件
     *
     * @param subject
     * @param content
     * @param toWho
     */
    @Override
    public void sendSimpleTextMail(String subject, String content, String[] toWho) {
        // Passes null cc, bcc and attachments, so the six-argument overload takes the
        // SimpleMailMessage path.
        sendSimpleTextMail(subject, content, toWho, null, null, null);
    }

    /**
     * 发送抄送邮件
     *
     * @param subject
     * @param content
     * @param toWho
     * @param ccPeoples
     */
    @Override
    public void sendSimpleTextMail(String subject, String content, String[] toWho, String[] ccPeoples) {
        // Passes null bcc and attachments, so this also ends on the SimpleMailMessage path.
        sendSimpleTextMail(subject, content, toWho, ccPeoples, null, null);
    }

    /**
     * 发送简单邮件
     *
     * @param subject     邮件主题
     * @param content     邮件内容
     * @param toWho       收件人
     * @param ccPeoples   抄送人
     * @param bccPeoples  暗送人
     * @param attachments 附件文件路径
     */
    @Override
    public void sendSimpleTextMail(String subject, String content, String[] toWho, String[] ccPeoples,
                                   String[] bccPeoples, String[] attachments) {
        // A null subject or content, or a null or empty recipient array, throws before Redis is
        // read; cc, bcc and attachments may all be null.
        if (null == subject || null == toWho || toWho.length == 0 || null == content) {
            log.error("邮件{}发送失败，缺少参数：邮件主题、收件人、邮件内容", subject);
            throw new CustomizedException("模板邮件无法继续发送，因为缺少必要的参数！");
        }
        log.debug("开始发送简单文本邮件：主题->{}，收件人->{}，抄送人->{}，密送人->{}，附件->{}", subject, toWho, ccPeoples, bccPeoples, attachments);
        // 获取邮件发送器
        JavaMailSenderImpl mailSender = this.getMailSender();
        // A non-empty attachments array picks the multipart MIME path, even if every listed file
        // is later skipped; null or empty falls through to SimpleMailMessage.
        if (attachments != null && attachments.length > 0) {
            try {
                MimeMessage mimeMessage = mailSender.createMimeMessage();
                // 构造可以带附件的讯息助手
                MimeMessageHelper mimeMessageHelper = new MimeMessageHelper(mimeMessage, true,
                        mailSender.getDefaultEncoding());// true 来设定是允许 multipart
                // 处理基本信息
                boolean continueProcess = this.handleBasicInfo(mailSender, mimeMessageHelper, subject, content, toWho,
                        ccPeoples, bccPeoples, false);
                // handleBasicInfo returns false on a MessagingException, such as a malformed
                // address; the mail is then not sent and the caller gets a normal return, not an
                // exception.
                if (!continueProcess) {
                    log.error("邮件基本信息出错: 主题{}", subject);
                    return;
                }
                // 处理附件
                this.handleAttachment(mimeMessageHelper, subject, attachments);
                mailSender.send(mimeMessage);
                log.debug("发送邮件成功: 主题{}", subject);
                return;
            } catch (MessagingException e) {
                e.printStackTrace();
                log.error("发送邮件失败: 主题{}", subject);
                return;
            }
        }
        // 构建简单邮件
        SimpleMailMessage simpleMailMessage = new SimpleMailMessage();
        // 处理基本信息
        this.handleBasicInfo(mailSender, simpleMailMessage, subject, content, toWho, ccPeoples, bccPeoples);
        // 发送
        mailSender.send(simpleMailMessage);
        log.info("发送邮件成功，主题{}", subject, toWho, ccPeoples, bccPeoples, attachments);
    }

    /**
     * 发送html模板邮件
     *
     * @param subject 邮件主题
     * @param content 文本内容
     * @param toWho   收件人
     */
    @Override
    public void sendHtmlMail(String subject, String content, String[] toWho) {

        // Same precondition as the text path, but this one throws a plain RuntimeException.
        if (null == subject || null == toWho || toWho.length == 0 || null == content) {
            log.error("邮件{}发送失败，缺少参数：邮件主题、收件人、邮件内容", subject);
            throw new RuntimeException("模板邮件无法继续发送，因为缺少必要的参数！");
        }
        log.debug("开始发送Html邮件：主题{}，收件人{}", subject, toWho);
        // 获取邮件发送器
        JavaMailSenderImpl mailSender = this.getMailSender();
        // 构造复杂邮件模板对象
        MimeMessage mimeMessage = mailSender.createMimeMessage();

        try {
            // Multipart mode is on even though no attachment is added, and the charset is the
            // sender's default encoding.
            MimeMessageHelper mimeMessageHelper = new MimeMessageHelper(mimeMessage, true,
                    mailSender.getDefaultEncoding());
            // 复杂邮件模板 基本信息
            this.handleBasicInfo(mailSender, mimeMessageHelper, subject, content, toWho);
            // 发送
            mailSender.send(mimeMessage);
            log.debug("html邮件发送成功");
        } catch (MessagingException e) {
            // A MessagingException while building the message is logged and not rethrown.
            log.error("发送邮件出错{}", subject);
        }
        log.info("发送邮件成功，主题{}", subject, toWho);
    }

    /**
     * MimeMessageHelper 基本信息配置
     *
     * @param mailSender        邮件发送器
     * @param mimeMessageHelper 邮件模板对象
     * @param subject           邮件主题
     * @param content           文本内容
     * @param toWho             收件人
     */
    public boolean handleBasicInfo(JavaMailSenderImpl mailSender, MimeMessageHelper mimeMessageHelper, String subject,
                                   String content, String[] toWho, String[] ccPeoples, String[] bccPeoples, boolean isHtml) {
        // The From address is the SMTP account username, so that account name must be a valid
        // sender address.
        try {
            // 发送人
            mimeMessageHelper.setFrom(mailSender.getUsername());
            // 主题
            mimeMessageHelper.setSubject(subject);
            // The attachment path passes isHtml as false, so content is sent as plain text.
            mimeMessageHelper.setText(content, isHtml);
            // 收件人
            mimeMessageHelper.setTo(toWho);
            // 抄送人 可选
            if (ccPeoples != null) {
                // Cc and Bcc are set only when their arrays are non-null; a null array leaves that
                // header off.
                mimeMessageHelper.setCc(ccPeoples);
            }
            // 密送人 可选
            if (bccPeoples != null) {
                mimeMessageHelper.setBcc(bccPeoples);
            }

        } catch (MessagingException exp) {
            exp.printStackTrace();
            log.error("邮件基本信息出错{}", subject);
            return false;
        }
        return true;
    }

    /**
     * SimpleMailMessage   基本信息配置
     *
     * @param mailSender       邮件发送器
     * @param simpleMailMessage 邮件模板对象
     * @param subject          邮件主题
     * @param content          文本内容
     * @param toWho            收件人
     */
    public void handleBasicInfo(JavaMailSenderImpl mailSender, SimpleMailMessage simpleMailMessage, String subject,
                                String content, String[] toWho, String[] ccPeoples, String[] bccPeoples) {
        // 发送人
        simpleMailMessage.setFrom(mailSender.getUsername());
        // 主题
        simpleMailMessage.setSubject(subject);
        // Unlike the MIME overloads, nothing here throws a checked exception, and cc and bcc are
        // assigned even when null.
        simpleMailMessage.setText(content);
        // 收件人
        simpleMailMessage.setTo(toWho);
        // 抄送人 可选
        simpleMailMessage.setCc(ccPeoples);
        // 密送人 可选
        simpleMailMessage.setBcc(bccPeoples);
    }

    /**
     * MimeMessageHelper 基本信息配置
     *
     * @param mailSender        邮件发送器
     * @param mimeMessageHelper 邮件模板对象
     * @param subject           邮件主题
     * @param content           文本内容
     * @param toWho             收件人
     */
    public void handleBasicInfo(JavaMailSenderImpl mailSender, MimeMessageHelper mimeMessageHelper, String subject,
                                String content, String[] toWho) {
        // Always HTML and only one To list, with no cc or bcc; a MessagingException is only
        // logged, so sendHtmlMail goes on to send the message anyway.
        try {
            // 发送人
            mimeMessageHelper.setFrom(mailSender.getUsername());
            // 主题
            mimeMessageHelper.setSubject(subject);
            // true 代表支持html格式
            mimeMessageHelper.setText(content, true);
            // 收件人
            mimeMessageHelper.setTo(toWho);
        } catch (MessagingException exp) {
            log.error("html邮件基本信息出错{}", subject);
        }
    }

    /**
     * 附件处理
     *
     * @param mimeMessageHelper
     * @param subject           邮件主题
     * @param attachmentFilePaths 附件文件路径（工作目录之内，本地上传的文件所在）
     */
    public void handleAttachment(MimeMessageHelper mimeMessageHelper, String subject, String[] attachmentFilePaths) {
        if (attachmentFilePaths != null && attachmentFilePaths.length > 0) {
            // The JVM's working directory, made absolute; every attachment path is resolved
            // against it.
            Path folder = Paths.get("").toAbsolutePath();
            for (String attachmentFilePath : attachmentFilePaths) {
                // normalize collapses ".." segments so the prefix check sees the real target: with
                // folder /app, "docs/a.pdf" becomes /app/docs/a.pdf and passes, while "../a.pdf"
                // becomes /a.pdf and is skipped.
                Path path = folder.resolve(attachmentFilePath).normalize();
                FileSystemResource file = new FileSystemResource(path.toFile());
                // An attachment that lies outside the folder or does not exist is logged and
                // skipped, and the mail is still sent without it.
                if (!path.startsWith(folder) || !file.exists()) {
                    log.warn("邮件->{} 的附件->{} 不存在或不在工作目录内！", subject, attachmentFilePath);
                    continue;
                }
                // The name shown in the mail is only the file's last path segment.
                String fileName = file.getFilename();
                try {
                    mimeMessageHelper.addAttachment(fileName, file);
                } catch (MessagingException e) {
                    e.printStackTrace();
                    log.error("邮件{}添加附件{}出现异常{}", subject, attachmentFilePath, e.getMessage());
                }
            }
        }
    }

    /**
     * 获取邮件发送器
     *
     * @return 邮件发送器
     */
    private JavaMailSenderImpl getMailSender() {
        // Throws CustomizedException when the settings are missing from Redis or incomplete, so no
        // sender is built.
        MailConfig config = getMailConfig();
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        // 设置邮件服务器
        mailSender.setHost(config.getServer());
        // 设置端口
        mailSender.setPort(config.getPort());
        mailSender.setDefaultEncoding(config.getEncoding());
        // 设置用户名
        mailSender.setUsername(config.getUsername());
        // 设置密码
        String password = CryptoUtil.aesDecrypt(config.getPassword());
        // The settings hold the password encrypted; the value decrypted by CryptoUtil.aesDecrypt
        // is what authenticates with the server.
        mailSender.setPassword(password);
        // 设置java邮件属性
        Properties p = new Properties();
        // SMTP authentication is always required, and the SSL socket factory wraps the connection
        // in TLS from the first byte, so the configured port must accept implicit SSL, such as
        // 465.
        p.setProperty("mail.smtp.auth", "true");

        p.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        mailSender.setJavaMailProperties(p);
        return mailSender;
    }

    /*
     * 获取邮件配置
     */
    @Override
    public MailConfig getMailConfig() {
        String prefix = CacheNamespaceEnum.GLOBAL.getPrefix();
        // The key is the GLOBAL prefix followed directly by the SYS_SETTING prefix.
        String key = prefix + CacheNamespaceEnum.SYS_SETTING.getPrefix();
        String json = redisService.get(key);
        // Reports a missing or empty value as missing system settings instead of failing later on
        // a null JSON.
        if (StringUtil.isEmpty(json)) {
            throw new CustomizedException("系统配置缺失，无法获取邮件配置");
        }
        // A parse result of null is rejected by buildConfig.
        JSONObject obj = JsonUtil.parseJSONObject(json);
        return this.buildConfig(obj);
    }

    private MailConfig buildConfig(JSONObject obj) {
        if (null == obj) {
            throw new CustomizedException("系统配置解析错误");
        }
        // These four JSON fields must all be present; encoding is not read from this object.
        Object username = obj.get("emailAccount");
        Object password = obj.get("emailPassword");
        Object server = obj.get("smtpServer");
        Object port = obj.get("smtpPort");
        MailConfig config = new MailConfig();
        // Checked in the order server, port, username, password, so only the first missing field
        // is reported.
        if (null == server) {
            throw new CustomizedException("SMTP服务配置缺失");
        }
        if (null == port) {
            throw new CustomizedException("SMTP服务端口配置缺失");
        }
        if (null == username) {
            throw new CustomizedException("邮件账号缺失");
        }
        if (null == password) {
            throw new CustomizedException("邮件账号密码缺失");
        }
        config.setServer(server.toString());
        // The port must be stored as a JSON integer; a string such as "465" makes this cast throw
        // ClassCastException.
        config.setPort((Integer) port);
        config.setUsername(username.toString());
        config.setPassword(password.toString());

        return config;
    }
}
