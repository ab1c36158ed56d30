<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes a bean store as a template: what the template is on its root, the settings inside
     (no passwords). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/beanStore">
    <xsl:variable name="t" select="'TemplateSettings.oracle_assistants_dbca_template_'"/>
    <DatabaseTemplate name="{property[@name = concat($t, 'name')]}" description="{property[@name = concat($t, 'description')]}"
        version="{property[@name = concat($t, 'version')]}" clone="{property[@name = concat($t, 'isClone')]}"
        cdb="{property[@name = 'DBConfigSettings.oracle_assistants_dbca_isCreateCDB']}">
      <xsl:copy-of select="property[not(starts-with(@name, 'TemplateSettings.')) and not(contains(@name, '_passwordMap['))]"/>
    </DatabaseTemplate>
  </xsl:template>
</xsl:stylesheet>
